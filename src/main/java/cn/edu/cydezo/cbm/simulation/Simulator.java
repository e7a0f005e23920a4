package cn.edu.cydezo.cbm.simulation;

public class Simulator {

	/**
	 * @param algID   算法标识
	 * @param inputFile  输入文件
	 * @param outputFile 输出文件
	 * @throws Exception 
	 */
	public void simulate(int algID, String inputFile, String outputFile) throws Exception {
		// Only algID 0 and 1 are handled. Any other value returns without reading or writing a
		// file.
		switch (algID) {
		case 0: // 井筒计算
			WellboreCalculation wellbore = new WellboreCalculation();
			wellbore.getBottomholePressure(inputFile, outputFile);
			break;
		case 1: // 水力计算	
			HydraulicCalculation hydraulic = new HydraulicCalculation();
			hydraulic.calculate(inputFile,outputFile);
			break;
		}

	}
}
