/*
 * Acts as the plugin entry point. It takes the Excel input and output paths from the inherited
 * tool base, runs the chosen algorithm, then reports success and returns null; an exception from
 * the run skips the success report.
 */
package cn.edu.cydezo.cbm.simulation;

import cn.edu.cydezo.algjarexcel.AlgorithmPlugTools;

public class Test extends AlgorithmPlugTools{
	
	public String startCalc(int algID)  {
		String fileInput = this.getExcelInputPath();
		String fileOutput = super.getExcelOutputPath();		
		Simulator simulator=new Simulator();
		simulator.simulate(algID, fileInput, fileOutput);	
		endsWithSuccess("成功运行");
		return null;
	}

}
