/*
 * Runs a gas-solid network case. The input is first solved as a single-phase network. The solved
 * network and the solid concentration then go to NetworkGasSolid for a pressure calculation.
 * Finally the output workbook is written and the reader's four reminder strings are returned.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import cn.edu.cydezo.zhoushiwei.data.JXLSolid;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.NetWorkSinglePhase;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.NetworkGasSolid;

public class GasSolidCalculation {
	public String[] calculate(String fileInput, String fileOutput) throws Exception{
		JXLSolid jxl = new JXLSolid();
		jxl.readExcel(fileInput);
		NetWorkSinglePhase network = new NetWorkSinglePhase(jxl.getLegs());
		network.run(jxl.getParameters(), jxl.getIndexOfUnknown());		
		// The gas-solid step takes the already solved network, so run must finish before this
		// object is built.
		NetworkGasSolid gasSolid = new NetworkGasSolid(jxl.getSolidConcentration(), network);
		gasSolid.calculatePressure(jxl.getParameters(), jxl.getIndexOfUnknown());
		jxl.writeExcel(fileOutput);
		// The reminders come back in a fixed order of four; Test logs every entry that is not
		// "OK".
		String[] reminders = {jxl.getJQZYZReminder(), jxl.getZDZYDReminder(),
				jxl.getZYCLCReminder(), jxl.getFilterReminder()};
		return reminders;
	}
	public static void main(String[] args) throws Exception{
		String fileInput = "C:\\Users\\user\\Desktop\\book4.xls";
		String fileoutput = "C:\\Users\\user\\Desktop\\气固两相管网水力计算结果.xls";
		GasSolidCalculation gasSolid = new GasSolidCalculation();
		gasSolid.calculate(fileInput, fileoutput);
	}
}
