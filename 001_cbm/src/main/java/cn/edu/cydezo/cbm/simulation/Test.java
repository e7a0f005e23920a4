package cn.edu.cydezo.cbm.simulation;

import cn.edu.cydezo.algjarexcel.AlgorithmPlugTools;

public class Test extends AlgorithmPlugTools {

    public String startCalc(int algID) {
        try {
            String fileInput = getExcelInputPath();
            String fileOutput = getExcelOutputPath();
            Simulator simulator = new Simulator();
            simulator.simulate(algID, fileInput, fileOutput);
        } catch (Exception e) {
            endsWithError(e.toString());
        }
        endsWithSuccess("成功运行");
        return null;
    }

    
}
