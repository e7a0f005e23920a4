/*
 * Dispatches on algID: 0 runs the wellbore bottomhole-pressure calculation, 1 runs the hydraulic
 * network calculation, and any other value does nothing.
 */
package cn.edu.cydezo.cbm.simulation;

public class Simulator {
	public void simulate(int algID,String input,String output){
		switch(algID){
		case 0:
			WellboreCalculation wellbore=new WellboreCalculation();
			wellbore.getBottomholePressure(input, output);
			break;
		case 1:
			HydraulicCalculation hydraulic=new HydraulicCalculation();
			hydraulic.calculate(input, output);
		}
		
	}

}
