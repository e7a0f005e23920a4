/*
 * Computes a gas well's bottomhole flowing pressure from parameters read through JXLWellbore and
 * writes the result back to Excel. getBottomholePressure first calls getWellheadPressure, which
 * iterates the pressure at the liquid level through the gas column and stores it in
 * dynaLiquidLevelPressure. It then iterates the pressure through the liquid column below, reading
 * that field on each pass. Both loops recompute the Z factor from average pressure and stop once
 * an update changes by at most 1e-6 MPa.
 */
package cn.edu.cydezo.cbm.simulation;

public class WellboreCalculation {

	private final double standardPressure = 0.101325;  //MPa
	private final double standardTemperature = 293.15;  //K
	private final double criticalPressure = 4.63;  //MPa
	private final double criticalTemperature = 190.3;  //K	
	private final double R = 8.314;   
	/**
	 * This stays zero until getWellheadPressure runs, and the bottomhole loop reads it on every
	 * pass.
	 */
	private double dynaLiquidLevelPressure;   //井口动液面气压力(MPa)
	private double bottomholePressure; //井底流压(MPa)

	 
	/**
	 * 计算井口动液面气压力
	 * 
	 * @return 动液面气压力(MPa)
	 */
	public double getWellheadPressure(JXLWellbore jxl) {

		// 对地温梯度-气柱高度进行积分，然后在除以气柱高度以得到关于气柱高度的地温梯度的平均值
		double averageTemperature = jxl.getWellheadTemperature() +
				(jxl.getHeightOfGasColumn() * jxl.getTempGradient()) / 2; 
		double reducedTemperature = averageTemperature / criticalTemperature;  //对比温度
		// The wellhead pressure serves as the first guess for the liquid-level pressure.
		dynaLiquidLevelPressure = jxl.getWellheadPressure();  //井口动液面气压力
		double initdynaLiquidLevelPressure = 0;   //初始计算值
		do {
			initdynaLiquidLevelPressure = dynaLiquidLevelPressure;
			// Equals (2/3)(p1+p2-p1p2/(p1+p2)); on the first pass both pressures equal the
			// wellhead value p, so with p=1 it gives (2/3)(1+0.5)=1.
			double averagePressure = (2.0 / 3.0) * (dynaLiquidLevelPressure + jxl.getWellheadPressure() * jxl.getWellheadPressure()
					/ (jxl.getWellheadPressure() + dynaLiquidLevelPressure));   //每次迭代更新的平均压力
			double reducedPressure = averagePressure / criticalPressure; 
			// This Z correlation is repeated in getBottomholePressure, so the two must be changed
			// together; Z is 1 when reducedPressure is 0.
			double Z = 1 - 3.52 * reducedPressure	
					/ Math.pow(10, 0.9813 * reducedTemperature)    //分别用于公式z和φ
					+ 0.274 * Math.pow(reducedPressure, 2) / Math.pow(10, 0.8157 * reducedTemperature);
			double paras = 0.03418 * jxl.getGasSpecGrav() * jxl.getHeightOfGasColumn()
					/ (averageTemperature * Z);  //s
			double Re = 1.78 * Math.pow(10, -5) * jxl.getWellDeliverability() * jxl.getGasSpecGrav()
					/ (jxl.getGasViscosity() * (jxl.getCasingID() + jxl.getTubingOD()));  // 雷诺数
			// The annulus gap CasingID-TubingOD must be positive, because it divides the roughness
			// here and is cubed in the denominator below.
			double frictionFactor = 1 / Math.pow(1.14 - 2 * Math.log10(jxl.getAbsoluteRoughness() /
					(jxl.getCasingID() - jxl.getTubingOD()) + 21.25 / Math.pow(Re, 0.9)), 2);  //摩阻系数
			// Pressure grows by e^s for the gas weight plus a friction term; with zero
			// deliverability the friction term vanishes and the result is wellheadPressure·e^s.
			dynaLiquidLevelPressure = Math.sqrt(Math.pow(jxl.getWellheadPressure() *
					Math.exp(paras), 2) + 1.324 * Math.pow(10, -18) *
					frictionFactor * Math.pow(averageTemperature * Z *
							jxl.getWellDeliverability(), 2) * (Math.exp(2 * paras) - 1)
					/ (Math.pow(jxl.getCasingID() - jxl.getTubingOD(), 3) *
							Math.pow(jxl.getCasingID() + jxl.getTubingOD(), 2)));  //迭代公式

		} while (Math.abs(dynaLiquidLevelPressure - initdynaLiquidLevelPressure) > 1e-6);  //迭代条件
		return dynaLiquidLevelPressure;
	}

	/**
	 * 计算井底流压
	 * 
	 * @throws Exception
	 */
	public void getBottomholePressure(String fileInput,String fileOutput) throws Exception {
		
		//读取井基础参数
		JXLWellbore jxl = new JXLWellbore();
		// The file must be read before any getter is used, since every value below comes from it.
		jxl.readExcel(fileInput);

		// Unlike getWellheadPressure, this averages the gradient over (gas column height +
		// depth)/2 rather than half the gas column alone.
		double averageTemperature = jxl.getWellheadTemperature() +
				jxl.getTempGradient() * (jxl.getHeightOfGasColumn() + jxl.getDepth()) / 2;
				//将地温梯度-深度由井口到井底积分，求积分平均

		double reducedTemperature = averageTemperature / criticalTemperature;   //对比温度

		double sectionalArea = Math.PI * (jxl.getCasingID() *
				jxl.getCasingID() - jxl.getTubingOD() * jxl.getTubingOD()) / 4;   //环空截面积
		// Liquid density times 9.8 gives a gradient in Pa/m, which is divided by 10^6 below to add
		// it in MPa.
		double liquidGradient = jxl.getLiquidDensity() * 9.8;   //p1
		// Molar mass is the gas specific gravity times the molar mass of air, 28.96.
		double molarMass = jxl.getGasSpecGrav() * 28.96;  //M
		double initBottomholePressure = 0;   //初始井底流压

		// The initial guess is the liquid-level pressure plus a full liquid column of length depth
		// minus gas column height; for a 1000 density over 500 m this adds 9800·500/10^6 = 4.9
		// MPa. The call also sets dynaLiquidLevelPressure.
		bottomholePressure = getWellheadPressure(jxl) + liquidGradient *  //井底流压
				(jxl.getDepth() - jxl.getHeightOfGasColumn()) / Math.pow(10, 6);
		do {
			initBottomholePressure = bottomholePressure;

			double averagePressure = (bottomholePressure + dynaLiquidLevelPressure) / 2;  //平均压力
			double reducedPressure = averagePressure / criticalPressure;   //对比压力

			double Z = 1 - 3.52 * reducedPressure						
					/ Math.pow(10, 0.9813 * reducedTemperature)
					+ 0.274 * Math.pow(reducedPressure, 2) / Math.pow(10, 0.8157 * reducedTemperature);   //z*,φ

			// The daily deliverability is converted to a per-second rate (24·3600) and scaled from
			// standard to average conditions over the annulus area.
			double paraC = jxl.getWellDeliverability() * averageTemperature * Z * standardPressure   //C
					/ (sectionalArea * standardTemperature * 24 * 3600);
			double gasappaVelocity = paraC / averagePressure;
			double paraa;   //a
			double parab;   //b
			//惯性滑脱取1，粘性滑脱取0.6，1.2
			if (gasappaVelocity < 0.61) {  //粘性滑脱
				paraa = 0.6;
				parab = 1.2;  //粘性滑脱的滑脱系数a=0.6,b=1.2
			} else {   //惯性滑脱
				paraa = 1; 
				parab = 1;  //a=b=1
			}
			double gasPorosity = paraC / (paraC * parab + paraa * averagePressure);  //含气率
			double paraB = Math.log(1 + paraa * liquidGradient * (1 - gasPorosity) *
					(jxl.getDepth() - jxl.getHeightOfGasColumn()) /
					(Math.pow(10, 6) * (parab * paraC + paraa * dynaLiquidLevelPressure)));  //B
			double paraI1 = paraC * paraB / (paraa * (1 - gasPorosity));   //I1
			double paraI2 = molarMass * 9.8 * paraC * (jxl.getDepth() - jxl.getHeightOfGasColumn())
					/ (Z * R * averageTemperature * paraa) -
					molarMass * 9.8 * paraC * paraC * parab /
					(Z * R * paraa * paraa * averageTemperature * liquidGradient * (1 - gasPorosity)) * paraB;   //I2
			// Each new estimate is the liquid-level pressure plus hydrostatic head, minus I1, plus
			// I2/1000; the loop repeats until successive estimates differ by at most 1e-6.
			bottomholePressure = dynaLiquidLevelPressure + liquidGradient * (jxl.getDepth() -   //井底流压
					jxl.getHeightOfGasColumn()) / Math.pow(10, 6) - (paraI1) + paraI2 / 1000;   //井底流压
		} while (Math.abs(bottomholePressure - initBottomholePressure) > 1e-6);

		// The converged value is stored in jxl so that writeExcel can output it.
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

	/**
	 * Returns the value left by the most recent getWellheadPressure call.
	 */
	public double getDynaLiquidLevelPressure() {
		return dynaLiquidLevelPressure;
	}

	public void setDynaLiquidLevelPressure(double dynaLiquidLevelPressure) {
		this.dynaLiquidLevelPressure = dynaLiquidLevelPressure;
	}

	public double getBottomholePressure() {
		return bottomholePressure;
	}

	/**
	 * Setting this does not change the output file, which is written only inside
	 * getBottomholePressure.
	 */
	public void setBottomholePressure(double bottomholePressure) {
		this.bottomholePressure = bottomholePressure;
	}
	
}
