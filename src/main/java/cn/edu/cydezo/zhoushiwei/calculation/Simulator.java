/*
 * Chooses one calculation by numeric ID and runs it on the given input and output paths. Each
 * branch returns a four-element reminder array; any exception from a calculator reaches the caller
 * unchanged.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

public class Simulator {
	public String[] simulate(int ID, String inputFile, String outputFile) throws Exception{
		switch(ID) {
		case 0:
			WellboreCalculation wellbore = new WellboreCalculation();
			wellbore.getBottomholePressure(inputFile, outputFile);
			// The wellbore and gas-liquid runs produce no reminders, so four "OK" entries are
			// returned, which Test treats as nothing to log.
			String[] reminder = {"OK", "OK", "OK", "OK"};
			return reminder;
		case 1:
			HydraulicCalculation hydraulic = new HydraulicCalculation();
			String[] reminder1 = hydraulic.calculate(inputFile, outputFile); 
			return reminder1;
		case 2:
			ThermalCalculation thermal = new ThermalCalculation();
			String[] reminder2 = thermal.calculate(inputFile, outputFile);
			return reminder2;
		case 3:
			GasSolidCalculation solid = new GasSolidCalculation();
			String[] reminder3 = solid.calculate(inputFile, outputFile);
			return reminder3;
		case 4:			
			GasLiquidCalculation liquid = new GasLiquidCalculation();
			liquid.calculate(inputFile, outputFile);
			String[] reminder4 = {"OK", "OK", "OK", "OK"};
			return reminder4;
		// An ID outside 0 to 4 runs no calculation but still reports four "OK" entries.
		default:
			String[] reminder5 = {"OK", "OK", "OK", "OK"};
			return reminder5;
		}
	}
}
