/*
 * Runs a single-phase network case that also handles heat. A thermal network is built from the
 * supply temperature and the legs, then solved with the node temperatures and gas data. A
 * PipeCondensate step then works on that solved network. Its per-pipe condensate result is stored
 * on the reader before the output is written and the four reminders are returned.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import cn.edu.cydezo.zhoushiwei.data.JXLThermal;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.NetworkThermalCalculation;
import cn.edu.cydezo.zhoushiwei.watermodel.PipeCondensate;

public class ThermalCalculation {
	public String[] calculate(String fileInput,	String fileOutput) throws Exception{
		JXLThermal jxl = new JXLThermal();
		jxl.readExcel(fileInput);		
		NetworkThermalCalculation network = new NetworkThermalCalculation(jxl.getSupplyTemperature(), jxl.getLegs());
		// This must run before calculateCondensate, which receives this same network object.
		network.thermalCalculation(jxl.getParameters(), jxl.getNodeTemperature(), jxl.getIndexOfUnknown(), jxl.getGas());
		PipeCondensate condensate = new PipeCondensate();
		condensate.calculateCondensate(network, jxl.getParameters(), jxl.getNodeTemperature(), jxl.getComponent());
		// The condensate is copied onto the reader ahead of writeExcel, which is the last step.
		jxl.setPipeCondensate(condensate.getPipeCondensate());		
		jxl.writeExcel(fileOutput);		
		
		String[] reminders = {jxl.getJQZYZReminder(), jxl.getZDZYDReminder(),
							jxl.getZYCLCReminder(), jxl.getFilterReminder()};
		return reminders;				
	}
	public static void main(String[] args) throws Exception{
		String fileInput = "C:\\Users\\user\\Desktop\\煤层气管网模拟输入（改）\\单相管网水力计算(考虑热力)输入表2.xls";
		String fileOutput = "C:\\Users\\user\\Desktop\\煤层气管网模拟输出（改）\\单相管网水力计算结果(考虑热力)2.xls";
		ThermalCalculation thermal = new ThermalCalculation();
		thermal.calculate(fileInput, fileOutput);		
	}
}
