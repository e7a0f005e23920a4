/*
 * Runs the calculation selected by algID, using the inherited Excel input and output paths, then
 * reports the outcome: any exception's text goes to endsWithError, otherwise endsWithSuccess is
 * called, and null is returned either way.
 */
package cn.edu.cydezo.cbm.simulation;

import cn.edu.cydezo.algjarexcel.AlgorithmPlugTools;
import cn.edu.cydezo.zhoushiwei.calculation.Simulator;

public class Test extends AlgorithmPlugTools {

    public String startCalc(int algID) {
        try {
            String fileInput = getExcelInputPath();
            String fileOutput = getExcelOutputPath();
            Simulator simulator = new Simulator();
            simulator.simulate(algID, fileInput, fileOutput);
        } catch (Exception e) {
            endsWithError(e.toString());
            return null;
        }
        endsWithSuccess("成功运行");
        return null;
    }

    
}
