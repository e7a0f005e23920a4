/*
 * Runs a gas-liquid network case from start to finish. It reads the input workbook and builds a
 * NetWorkTwoPhase from its legs and inlet gas content. After solving, it stores each node's outlet
 * gas mass content back on the reader and writes the output workbook.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import cn.edu.cydezo.zhoushiwei.data.JXLLiquid;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.NetWorkTwoPhase;

public class GasLiquidCalculation {
	public void calculate(String fileInput, String fileOutput) throws Exception{
		JXLLiquid jxl = new JXLLiquid();
		jxl.readExcel(fileInput);
		NetWorkTwoPhase network = new NetWorkTwoPhase(jxl.getLegs(), jxl.getGasContentIn());
		network.run(jxl.getParameters(), jxl.getIndexOfUnknown());
		// The outlet content is copied only after run, so the solved values are on the reader
		// before writeExcel is called.
		jxl.setGasContentOut(network.getNodeOutGasMassContent());	
		jxl.writeExcel(fileOutput);
	}

	public static void main(String[] agrs) throws Exception{
		String fileInput = "C:\\Users\\user\\Desktop\\book1.xls";
		String fileoutput = "C:\\Users\\user\\Desktop\\气液两相管网水力计算结果.xls";
		GasLiquidCalculation gasLiquid = new GasLiquidCalculation();
		gasLiquid.calculate(fileInput, fileoutput);		
	}
}
