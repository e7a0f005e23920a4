/*
 * Runs a network calculation. It reads legs, parameters and unknown indices from an input
 * workbook, solves the network, then writes the output workbook.
 */
package cn.edu.cydezo.cbm.simulation;

import cn.edu.cydezo.cbm.hydraulicmodel.NetWorkSinglePhase;

public class HydraulicCalculation{
	public  void calculate(String fileInput,String fileOutput){
		JXLHydraulic jxl=new JXLHydraulic();
		jxl.readExcel(fileInput);
		NetWorkSinglePhase network=new NetWorkSinglePhase(jxl.getLegs());
		network.run(jxl.getParameters(), jxl.getIndexOfUnknown());
		jxl.writeExcel(fileOutput);
	}

}
