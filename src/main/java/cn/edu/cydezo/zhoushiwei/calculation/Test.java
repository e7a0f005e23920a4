/*
 * Connects the simulator to the AlgorithmPlugTools host. startCalc gets the paths from the base
 * class, runs the chosen algorithm, logs each reminder that is not "OK", and reports success or
 * the exception text.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import cn.edu.cydezo.algjarexcel.AlgorithmPlugTools;

public class Test extends AlgorithmPlugTools{
    @Override
    public String startCalc(int algID) {
        try {
        	String fileInput = getExcelInputPath();
        	String fileOutput = getExcelOutputPath();
        	Simulator simulator = new Simulator();
        	String[] reminder = simulator.simulate(algID, fileInput, fileOutput);
        	for (String reminder1 : reminder) {
        		if (!(reminder1.equals("OK"))) {
        			log(reminder1);
        		}       		
        	}
        } catch (Exception e) {
            e.printStackTrace();
            endsWithError(e.toString());
            // Both paths return null; the outcome reaches the host only through endsWithError or
            // endsWithSuccess.
            return null;
        }
        endsWithSuccess("成功运行");
        return null;
    }    
}
