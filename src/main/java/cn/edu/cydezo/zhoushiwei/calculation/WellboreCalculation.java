/*
 * Computes bottomhole pressure in MPa with two fixed-point iterations. getWellheadPressure works
 * through the gas column from the wellhead pressure to the dynamic liquid level and leaves that
 * pressure in dynaLiquidLevelPressure. getBottomholePressure calls it, uses that field as the top
 * of the liquid column, and iterates down to the well depth. Each loop stops once two successive
 * values differ by at most 1e-6 MPa; the result is then written to the output workbook.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import cn.edu.cydezo.zhoushiwei.data.JXLWellbore;

public class WellboreCalculation {
	/**
	 * These are the standard reference conditions that paraC uses to convert daily deliverability
	 * to in-situ flow; pressure is in MPa and temperature in K.
	 */
	private final double standardPressure   = 0.101325;  //Mpa
	private final double standardTemperature = 293.15;  //K
	/**
	 * The critical constants are used only to form the reduced pressure and reduced temperature
	 * for the Z-factor correlation.
	 */
	private final double criticalPressure = 4.63;   // Mpa
	private final double criticalTemperature = 190.3;  // K
	/**
	 * The gas constant is given in kPa units, which is why paraI2 is divided by 1000 to give MPa.
	 */
	private final double R = 8.314; // (Kpa*m3)/(kmol*K)
	/**
	 * getWellheadPressure writes this field and getBottomholePressure reads it, so the second
	 * method depends on the first having run inside it.
	 */
	private double dynaLiquidLevelPressure;
	private double bottomholePressure;
	public WellboreCalculation() {	
	}	  
	/**
	 * Despite its name, this returns the pressure at the dynamic liquid level, not at the
	 * wellhead.
	 */
	public double getWellheadPressure(JXLWellbore jxl)	{
		// 求解动液面压力
		// 气柱段平均温度
		double averageTemperature = jxl.getWellheadTemperature()
				+ jxl.getHeightOfGasColumn() * jxl.getTempGradient() / 2.0;
		// 对比温度
		double reducedTemperature = averageTemperature / criticalTemperature;
		// 试差求解动液面压力
		double initdynaLiquidLevelPressure;

		dynaLiquidLevelPressure = jxl.getWellheadPressure(); //  井口压力作为试差初值

		do {			
			// On the first pass both ends equal the wellhead pressure pw, so the average is
			// 2/3·(pw + pw²/2pw) = pw. The expression is 2/3·(p1³−p2³)/(p1²−p2²) after
			// simplifying.
			initdynaLiquidLevelPressure = dynaLiquidLevelPressure;			
			// 井简内平均压力Mpa
			double averagePressure = 2.0 / 3.0 * (dynaLiquidLevelPressure + jxl.getWellheadPressure()* jxl.getWellheadPressure()
			/ (jxl.getWellheadPressure() + dynaLiquidLevelPressure)); 
			// pr			
			double reducedPressure = averagePressure / criticalPressure;
			// 平均偏差系数Z			
			double Z = 1 - 3.52 * reducedPressure/ Math.pow(10.0, 0.9813 * reducedTemperature) + 0.274 * Math.pow(reducedPressure, 2.0)/ Math.pow(10.0, 0.8157 * reducedTemperature);
			// This is the exponent of the gas-column term; the wellhead pressure is scaled by
			// exp(paras) over the column height.
			double paras = 0.03418 * jxl.getGasSpecGrav() * jxl.getHeightOfGasColumn() / (averageTemperature * Z);
			
			// 计算Re		
			double Re = 1.78 * Math.pow(10.0, -5)* jxl.getWellDeliverability() *
			jxl.getGasSpecGrav() / (jxl.getGasViscosity() * (jxl.getCasingID()+ jxl.getTubingOD()));
			
			// 计算摩擦系数f
			double frictionFactor = 1.0 / Math.pow(1.14 - 2 * Math.log10(jxl.getAbsoluteRoughness()/(jxl.getCasingID()
			- jxl.getTubingOD())+ 21.25 / Math.pow(Re, 0.9)), 2.0);
			// 动液面压力		
			dynaLiquidLevelPressure = Math.sqrt(Math.pow(jxl.getWellheadPressure() * Math.exp(paras), 2.0) + 1.324
			* Math.pow(10.0, -18)* frictionFactor* Math.pow(averageTemperature * Z * jxl.getWellDeliverability(), 2.0) 
			* (Math.exp(2 * paras) - 1)/ (Math.pow(jxl.getCasingID() - jxl.getTubingOD(), 3) * Math.pow(jxl.getCasingID()
			+ jxl.getTubingOD(), 2)));	
			
		} while (Math.abs(dynaLiquidLevelPressure - initdynaLiquidLevelPressure) > 0.000001);

		// The value is returned and also left in the field for the bottomhole loop.
		return dynaLiquidLevelPressure;
	}
	
	public void getBottomholePressure(String fileInput, String fileOutput) throws Exception {
		JXLWellbore jxl = new JXLWellbore();
		jxl.readExcel(fileInput);
		// This is the mean temperature at the middle of the liquid column, halfway between the
		// dynamic level and the total depth.
		double averageTemperature = jxl.getWellheadTemperature() + jxl.getTempGradient()
			* (jxl.getHeightOfGasColumn() + jxl.getDepth()) / 2.0;
		 // 对比温度	
		double reducedTemperature = averageTemperature / criticalTemperature;
		// Annular flow area between the casing inner diameter and the tubing outer diameter.
		double sectionalArea = Math.PI * (jxl.getCasingID() * jxl.getCasingID() - jxl.getTubingOD() * 
		jxl.getTubingOD()) / 4.0;  // 环空面积m2
		double liquidGradient = jxl.getLiquidDensity() * 9.8;  //  水柱梯度 Pa/m
		// Gas molar mass is the specific gravity times 28.96 kg/kmol, the molar mass of air.
		double molarMass = jxl.getGasSpecGrav() * 28.96;       //  气体摩尔质量(Kg/kmol)
		
		// The starting guess is the level pressure plus a gas-free liquid column; dividing by 1e6
		// turns Pa into MPa. For example, 1000 kg/m³ over 500 m adds 9800·500/1e6 = 4.9 MPa.
		bottomholePressure = getWellheadPressure(jxl) + liquidGradient * (jxl.getDepth() - jxl.getHeightOfGasColumn())/Math.pow(10.0, 6);		
		// 试差求解井底压力		
		double initBottomholePressure;		
    	do {
    		initBottomholePressure = bottomholePressure;
    		// 井简内平均压力Mpa
    		double averagePressure = ( bottomholePressure + dynaLiquidLevelPressure ) / 2.0;
    		// pr			
    		double reducedPressure = averagePressure / criticalPressure;
    		// 平均偏差系数Z			
    		double Z = 1 - 3.52 * reducedPressure/ Math.pow(10.0, 0.9813 * reducedTemperature) + 0.274 * Math.pow(reducedPressure, 2.0)/ Math.pow(10.0, 0.8157 * reducedTemperature);
    		
    		// Turns daily standard-condition deliverability into an in-situ
    		// pressure-times-velocity product, using 86400 seconds per day; dividing by
    		// averagePressure then gives gas velocity.
    		double paraC = jxl.getWellDeliverability() * averageTemperature * Z *standardPressure/
			(sectionalArea * standardTemperature   *24.0 *3600.0);
    		double gasappaVelocity = paraC / averagePressure;
    		double paraa, parab;
    		// 求解滑脱及喷出项系数
    		if (gasappaVelocity < 0.61){
    			paraa = 0.6; 
    			parab = 1.2;
    		}
    		else {
    			paraa = 1.0; 
    			parab = 1.0;
    		}            			
			// 求解含气率
			double  gasPorosity = paraC / (paraC*parab+paraa*averagePressure);
			// 求解系数B			
			double paraB = Math.log(1+paraa*liquidGradient*(1-gasPorosity)* (jxl.getDepth() - jxl.getHeightOfGasColumn())/
							(Math.pow(10.0, 6)*(parab*paraC + paraa*dynaLiquidLevelPressure)));
			// 求解系数I1
			double paraI1 = paraC * paraB /(paraa*(1-gasPorosity));
			// 求解系数I2
			double paraI2 = molarMass* 9.8*paraC*(jxl.getDepth() - jxl.getHeightOfGasColumn())/ (Z*R*averageTemperature*paraa) - 
							molarMass *9.8* paraC*paraC*parab /(Z*R* paraa*paraa*averageTemperature*liquidGradient*(1-gasPorosity))*paraB;
			// 井底压力(MPa)
			bottomholePressure = dynaLiquidLevelPressure + liquidGradient * (jxl.getDepth() -
			jxl.getHeightOfGasColumn())/Math.pow(10.0, 6) - paraI1 + paraI2 /1000.0;

	   } while (Math.abs(bottomholePressure - initBottomholePressure) > 0.000001);
    	// The result is stored on the reader object before writeExcel, which is the final step.
    	jxl.setBottomholePressure(bottomholePressure);
    	jxl.writeExcel(fileOutput);
    	
	}
	
	public double getStandardPressure() {
		return standardPressure;
	}
	public double getStandardTemperature() {
		return standardTemperature;
	}
	public double getCriticalPressure() {
		return criticalPressure;
	}
	public double getCriticalTemperature() {
		return criticalTemperature;
	}
	public double getDynaLiquidLevelPressure() {
		return dynaLiquidLevelPressure;
	}
	/**
	 * A value set here is overwritten the next time getWellheadPressure runs.
	 */
	public void setDynaLiquidLevelPressure(double dynaLiquidLevelPressure) {
		this.dynaLiquidLevelPressure = dynaLiquidLevelPressure;
	}
	public double getBottomholePressure() {
		return bottomholePressure;
	}
	public void setBottomholePressure(double bottomholePressure) {
		this.bottomholePressure = bottomholePressure;
	}

	/**
	 * Runs the bottomhole calculation with hard-coded input and output workbook paths.
	 */
	public static void main(String [] args) throws Exception {
		String fileInput = "C:\\Users\\user\\Desktop\\煤层气管网模拟输入\\井底流压计算输入表.xls";
		String fileOutput = "C:\\Users\\user\\Desktop\\煤层气管网模拟输出\\井底流压计算结果.xls";
		WellboreCalculation wellbore = new WellboreCalculation();
		wellbore.getBottomholePressure(fileInput, fileOutput);		
	}
}
