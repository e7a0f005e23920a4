/*
 * Runs one hydraulic calculation from workbook to workbook: read input, run a single-phase network
 * over the legs read, write the output, then return four reminder strings.
 */
package cn.edu.cydezo.cbm.simulation;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.NetWorkSinglePhase;

public class HydraulicCalculation {
	
	public String[] calculate(String fileInput, String fileOutput) throws Exception {
		JXLHydraulic jxl = new JXLHydraulic();
		jxl.readExcel(fileInput);
		
		NetWorkSinglePhase network = new NetWorkSinglePhase(jxl.getLegs());
		// Must follow readExcel, because the legs, parameters and indices are only available once
		// the input has been read.
		network.run(jxl.getParameters(), jxl.getIndexOfUnknown());
		
		jxl.writeExcel(fileOutput);
		
		// 依次为规则1，规则2，规则3和过滤器的提醒信息
		String[] reminders = {jxl.getJQZYZReminder(), jxl.getZDZYDReminder(), jxl.getZYCLCReminder(), jxl.getFilterReminder()};
 		return reminders;
	}
}
