/*
 * Runs a single-phase network case. It reads the workbook, solves a NetWorkSinglePhase with the
 * given parameters and unknown indices, and writes the output workbook. It then returns the
 * reader's four reminder strings.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import cn.edu.cydezo.zhoushiwei.data.JXLHydraulic;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.NetWorkSinglePhase;

public class HydraulicCalculation {
	public String[] calculate(String fileInput, String fileOutput) throws Exception{
		JXLHydraulic jxl = new JXLHydraulic();
		jxl.readExcel(fileInput);
		NetWorkSinglePhase network = new NetWorkSinglePhase(jxl.getLegs());
		network.run(jxl.getParameters(), jxl.getIndexOfUnknown());
		jxl.writeExcel(fileOutput);		
		// This order matches the other calculators, because callers handle the array only as four
		// strings.
		String[] reminders = {jxl.getJQZYZReminder(), jxl.getZDZYDReminder(),
				jxl.getZYCLCReminder(), jxl.getFilterReminder()};
		return reminders;
	}
	public static void main(String[] args) throws Exception{
		String fileInput = "C:\\Users\\user\\Desktop\\book2.xls";
		String fileOutput = "C:\\Users\\user\\Desktop\\单相管网水力计算结果.xls";
		HydraulicCalculation hydraulic = new HydraulicCalculation();
		hydraulic.calculate(fileInput, fileOutput);
	}
}
