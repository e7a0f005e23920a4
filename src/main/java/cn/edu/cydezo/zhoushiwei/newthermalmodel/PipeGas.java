package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

/**
 * The type Pipe gas.
 */
public class PipeGas extends Leg {
	/*公共参数*/
	private double length;// 管段长度，km
	private double innerDiameter;// 管道的内直径，m
	private double outerDiameter;// 管段的外直径，m
	private double thickness;//管段壁厚，m
	private double absoluteRoughness;// 管道的绝对粗糙度，m
	private double beginElevation;// 管段起点高程，m
	private double endElevation;// 管段终点高程，m
	private double ambiTemperature;// 管段周围环境温度，K
	private double heatTransfer;//管段的传热系数，W/m2/K
	private Gas gas; // 管道的流体
	private FrictionFactor frictionFactor;//摩阻系数

	// 摩阻系数、压缩因子
	private double ff, Z;
	/**
	 * ff, Z, dynamicViscosity and Re hold the values from the latest generateFlowFunction call,
	 * and the getters return those.
	 */
	private double dynamicViscosity;// 动力粘度N·s
	private double heatCapacity;//气流定压比热容
	private double Re;
	// 系数
	private static double C0 = 105.1946;

	/**
	 * Instantiates a new Pipe gas.
	 *
	 * @param beginNodeNumber      the begin node number
	 * @param endNodeNumber        the end node number
	 * @param length               管段长度，km
	 * @param innerDiameter        管段直径，m
	 * @param thickness            管段壁厚，m
	 * @param absoluteRoughness    管道绝对粗糙度，m
	 * @param beginElevation       管段起点高程，m
	 * @param endElevation         管段终点高程，m
	 * @param beginTemperature     管段入口气流温度，k
	 * @param endTemperature       管段出口气流温度，k
	 * @param ambientTemperature   管段管道外环境温度，k
	 * @param heatTransfer         管段的传热系数，W/m2/K
	 * @param gas                  管道内的天然气
	 * @param frictionFactor       阻力系数模型
	 */
	public PipeGas(int beginNodeNumber,
								int endNodeNumber,
								double length,
								double innerDiameter,
								double thickness,
								double absoluteRoughness,
								double beginElevation,
								double endElevation,
								double beginTemperature,
								double endTemperature,
								double ambientTemperature,
								double heatTransfer,
								Gas gas,
								FrictionFactor frictionFactor) {
		// outerDiameter is not set here but derived in getTemperatureDrop, so getOuterDiameter
		// returns 0 until that runs.
		super(beginNodeNumber, endNodeNumber);
		this.length = length;
		this.innerDiameter = innerDiameter;
		this.thickness = thickness;
		this.absoluteRoughness = absoluteRoughness;
		this.beginElevation = beginElevation;
		this.endElevation = endElevation;
		this.setBeginTemperature(beginTemperature);
		this.setEndTemperature(endTemperature);
		this.ambiTemperature = ambientTemperature;
		this.heatTransfer = heatTransfer;
		this.gas = gas;
		this.frictionFactor = frictionFactor;
	}

	/**
	 * Generate flow function derivative structure.
	 *
	 * @param beginPressure the begin pressure
	 * @param endPressure   the end pressure
	 * @return the derivative structure
	 */
	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		// Q=c0 d^(5/2) ((p1²-p2²)/ρLT)^1/2
		// 流量系数
		double factor = 0.0;
		// 高程系数
		double coefficient = 0.0;

		//恒温等温假设
		// 压缩因子、平均温度
		double avgPressure = calculateAvgPressure(beginPressure, endPressure);//单位：MPa
		// The arithmetic mean of the leg's inlet and outlet temperatures is used for the whole
		// leg.
		double avgTemperature = 0.5*(getBeginTemperature()+getEndTemperature());//考虑单向导热假设
		// Average pressure is in MPa; the gas model takes kPa.
		Z = gas.calculateZ(avgPressure*1000, avgTemperature);// 等温假设
		coefficient = calculateA(Z, gas.getMoleMass(), avgTemperature);
		// 气流方向
		int direction = judgeDirection(beginPressure, endPressure, coefficient);
		//气流反向时交换起终点压力
		if (direction < 0) {
			// The derivative structures themselves are swapped. Derivatives therefore stay with
			// the original pressure variables, while the formula always sees the end
			// judgeDirection found upstream as the start.
			DerivativeStructure temp = null;
			temp = beginPressure;
			beginPressure = endPressure;
			endPressure = temp;
			//等温假设
			avgPressure = calculateAvgPressure(beginPressure, endPressure);
			Z = gas.calculateZ(avgPressure*1000, avgTemperature);// 等温假设
			coefficient = calculateA(Z, gas.getMoleMass(), avgTemperature);
		}

		//更新动力粘度
		dynamicViscosity = gas.getDynamicViscosity(avgPressure*1000, avgTemperature);//注意单位转换
		// 指数
		double exponent = coefficient * direction*getElevationDiff();
		// 系数
		factor = (getElevationDiff() == 0 ? 1 : (Math.exp(exponent) - 1) / exponent);
		factor *= Z * gas.getSpecGrav() *avgTemperature * length;//在公式调用中已经考虑平均温度
		// factor becomes d^5 / (correction · Z · specific gravity · T · L). The direction applied
		// next carries the flow sign, since the pressure term below is taken as an absolute value.
		factor = Math.pow(innerDiameter, 5.0 ) / factor;
		// 求解过程
		factor = direction * C0 * Math.sqrt(factor);
		DerivativeStructure pipeFlowFunction = null;//函数值归为0阶

		// Starting values 1 and 10 make the first relative change 9, so the loop body always runs
		// at least once. Re inside the loop uses the viscosity set just above.
		double flowCurrent = 1.0, flow = 10.0;//最终需要求的流量（）
		// No flow is known on the first pass, so it uses ff = 0.01; later passes take Re from the
		// previous pass's flow.
		ff = 0.01;
		// 迭代至流量相对变化小于1e-6
		for (int i = 0; Math.abs((flowCurrent - flow) / flowCurrent) > 1e-6; i++) {
			double factorCurrent = factor;
			flowCurrent = flow;
			// 雷诺系数、范宁阻力系数
			if (i != 0) {
				Re = calculateRe(Math.abs(flowCurrent));
				ff = frictionFactor.calculateFrictionFactor(Re);
			}
			// Flow scales with 1/√ff.
			factorCurrent /= Math.sqrt(ff);
			pipeFlowFunction = endPressure.pow(2).multiply(Math.exp(exponent));
			pipeFlowFunction = beginPressure.pow(2).subtract(pipeFlowFunction);// 单位MPa
			// abs keeps the root real; the sign comes from factor.
			pipeFlowFunction = pipeFlowFunction.abs().sqrt();
			pipeFlowFunction = pipeFlowFunction.multiply(factorCurrent);
			// 更新flow
			flow = pipeFlowFunction.getValue();
		}
		// ff is computed from values only, so the returned derivatives treat it as a constant.
		return pipeFlowFunction;
	}

	/**
	 * Calculate avg pressure double.
	 *
	 * @param beginPressure the begin pressure
	 * @param endPressure   the end pressure
	 * @return the double
	 */
	private double calculateAvgPressure(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		// Mean pressure is 2/3·(p1 + p2²/(p1 + p2)). p1 = 3 and p2 = 1 give 2/3·3.25 ≈ 2.167, and
		// equal pressures give that same pressure.
		double beginPres = beginPressure.getValue();
		double endPres = endPressure.getValue();
		//平方形式
		double avgPressure = Math.pow(endPres, 2) / (beginPres + endPres);
		avgPressure = beginPres + avgPressure;
		avgPressure = 2.0 / 3 * avgPressure;
		return avgPressure;
	}

	/**
	 * Calculate re double.
	 *
	 * @param flow the flow
	 * @return the double
	 */
	private double calculateRe(double flow) {
		// The flow is multiplied by 10^6 and divided by the 86400 seconds of a day.
		double Re = 1.536 * flow * Math.pow(10, 6) / 24 / 3600 * gas.getSpecGrav() / innerDiameter / dynamicViscosity;
		return Re;
	}

	/**
	 * Judge direction int.
	 *
	 * @param beginPressure the begin pressure
	 * @param endPressure   the end pressure
	 * @param coefficient   the coefficient
	 * @return the int
	 */
	private int judgeDirection(DerivativeStructure beginPressure, DerivativeStructure endPressure, double coefficient) {
		int direction = 1;
		double beginPres = beginPressure.getValue();
		double endPres = endPressure.getValue();
		// Flow runs begin → end when p1² ≥ p2²·e^(A·Δh); equality counts as forward.
		double directionNumber = Math.pow(beginPres, 2) - Math.pow(endPres, 2) * Math.exp(coefficient * getElevationDiff());
		if (directionNumber < 0) {
			direction = -1;
		}
		return direction;
	}

	/**
	 * 系数A = 19.56/（z*R*T）
	 * Calculate a double.
	 *
	 * @param Z            the z
	 * @param moleMass     the moleWeightGas
	 * @param avgTemperature the avgTemperature
	 * @return the double
	 */
	private double calculateA(double Z, double moleMass, double avgTemperature) {
		double coefficient = 0;
		// Z times Constants.R × 1000 / moleMass times T forms the denominator under 19.56.
		coefficient = 19.56 / (Z * Constants.R * 1000 / moleMass * avgTemperature);//气体常数单位J/mol/K，result: 1/m
		return coefficient;
	}

	/**
	 * Gets elevation diff.
	 *
	 * @return the elevation diff
	 */
	private double getElevationDiff() {
		// Positive when the end lies higher.
		return this.endElevation - this.beginElevation;
	}


	/**
	 * Gets temperature drop.
	 *
	 * @param beginPressure the begin pressure
	 * @param endPressure   the end pressure
	 * @return the temperature drop
	 */
	@Override
	public double getTemperatureDrop(double beginPressure, double endPressure){
		// Same mean pressure as calculateAvgPressure, here on plain MPa values.
		double avgPressure = 2.0 / 3 * (beginPressure + Math.pow(endPressure, 2) / (beginPressure + endPressure));
        double avgTemperature = 0.5*(getBeginTemperature()+getEndTemperature());//考虑单向导热假设
        // Outer diameter is refreshed here on every call.
        this.outerDiameter = innerDiameter + 2 * thickness;
        heatCapacity = gas.getHeatCapacity(avgPressure*1000,avgTemperature);
		double temperatureDrop;
		// Forward flow cools from the begin temperature and reverse flow from the end temperature.
		// The drop is the fraction 1 − e^(−x) of that temperature's excess over ambient. With zero
		// flow and a positive heatTransfer, x is infinite and the drop is the whole excess.
		if (getFlow() > 0) {
			temperatureDrop = (this.getBeginTemperature() - this.ambiTemperature)
					* (1 - Math.exp(-this.heatTransfer * Math.PI * outerDiameter * length * 1000 * 24 * 3600
							/(Math.abs(this.getFlow()) * gas.getStdDensity() *  heatCapacity* Math.pow(10, 9))));
		} else {
            temperatureDrop = (this.getEndTemperature() - this.ambiTemperature)
					* (1 - Math.exp(-this.heatTransfer * Math.PI * outerDiameter * length * 1000 * 24 * 3600
							/(Math.abs(this.getFlow()) * gas.getStdDensity() *  heatCapacity* Math.pow(10, 9))));
		}
		// Stored on the leg as well as returned.
		this.setTemperatureDrop(temperatureDrop);
		return temperatureDrop;
	}
    /*Getters and Setters*/


	/**
	 * Gets length.
	 *
	 * @return the length
	 */
	public double getLength() {
		return length;
	}

	/**
	 * Sets length.
	 *
	 * @param length the length
	 */
	public void setLength(double length) {
		this.length = length;
	}

	/**
	 * Gets inner diameter.
	 *
	 * @return the inner diameter
	 */
	public double getInnerDiameter() {
		return innerDiameter;
	}

	/**
	 * Sets inner diameter.
	 *
	 * @param innerDiameter the inner diameter
	 */
	public void setInnerDiameter(double innerDiameter) {
		this.innerDiameter = innerDiameter;
	}

	/**
	 * Gets outer diameter.
	 *
	 * @return the outer diameter
	 */
	public double getOuterDiameter() {
		return outerDiameter;
	}

	/**
	 * Sets outer diameter.
	 *
	 * @param outerDiameter the outer diameter
	 */
	public void setOuterDiameter(double outerDiameter) {
		this.outerDiameter = outerDiameter;
	}

	/**
	 * Gets thickness.
	 *
	 * @return the thickness
	 */
	public double getThickness() {
		return thickness;
	}

	/**
	 * Sets thickness.
	 *
	 * @param thickness the thickness
	 */
	public void setThickness(double thickness) {
		this.thickness = thickness;
	}

	/**
	 * Gets absolute roughness.
	 *
	 * @return the absolute roughness
	 */
	public double getAbsoluteRoughness() {
		return absoluteRoughness;
	}

	/**
	 * Sets absolute roughness.
	 *
	 * @param absoluteRoughness the absolute roughness
	 */
	public void setAbsoluteRoughness(double absoluteRoughness) {
		this.absoluteRoughness = absoluteRoughness;
	}

	/**
	 * Gets begin elevation.
	 *
	 * @return the begin elevation
	 */
	public double getBeginElevation() {
		return beginElevation;
	}

	/**
	 * Sets begin elevation.
	 *
	 * @param beginElevation the begin elevation
	 */
	public void setBeginElevation(double beginElevation) {
		this.beginElevation = beginElevation;
	}

	/**
	 * Gets end elevation.
	 *
	 * @return the end elevation
	 */
	public double getEndElevation() {
		return endElevation;
	}

	/**
	 * Sets end elevation.
	 *
	 * @param endElevation the end elevation
	 */
	public void setEndElevation(double endElevation) {
		this.endElevation = endElevation;
	}

	/**
	 * Gets ambi temperature.
	 *
	 * @return the ambi temperature
	 */
	public double getAmbiTemperature() {
		return ambiTemperature;
	}

	/**
	 * Sets ambi temperature.
	 *
	 * @param ambiTemperature the ambi temperature
	 */
	public void setAmbiTemperature(double ambiTemperature) {
		this.ambiTemperature = ambiTemperature;
	}

	/**
	 * Gets heat transfer.
	 *
	 * @return the heat transfer
	 */
	public double getHeatTransfer() {
		return heatTransfer;
	}

	/**
	 * Sets heat transfer.
	 *
	 * @param heatTransfer the heat transfer
	 */
	public void setHeatTransfer(double heatTransfer) {
		this.heatTransfer = heatTransfer;
	}

	/**
	 * Gets heat capacity.
	 *
	 * @return the heat capacity
	 */
	public double getHeatCapacity() {
		return heatCapacity;
	}

	/**
	 * Sets heat capacity.
	 *
	 * @param heatCapacity the heat capacity
	 */
	public void setHeatCapacity(double heatCapacity) {
		this.heatCapacity = heatCapacity;
	}

	/**
	 * Gets gas.
	 *
	 * @return the gas
	 */
	public Gas getGas() {
		return gas;
	}

	/**
	 * Sets gas.
	 *
	 * @param gas the gas
	 */
	public void setGas(Gas gas) {
		this.gas = gas;
	}

	/**
	 * Gets friction factor.
	 *
	 * @return the friction factor
	 */
	public FrictionFactor getFrictionFactor() {
		return frictionFactor;
	}

	/**
	 * Sets friction factor.
	 *
	 * @param frictionFactor the friction factor
	 */
	public void setFrictionFactor(FrictionFactor frictionFactor) {
		this.frictionFactor = frictionFactor;
	}

	/**
	 * Gets ff.
	 *
	 * @return the ff
	 */
	public double getFf() {
		return ff;
	}

	/**
	 * Gets z.
	 *
	 * @return the z
	 */
	public double getZ() {
		return Z;
	}

	/**
	 * Gets dynamic viscosity.
	 *
	 * @return the dynamic viscosity
	 */
	public double getDynamicViscosity() {
		return dynamicViscosity;
	}

	/**
	 * Sets dynamic viscosity.
	 *
	 * @param dynamicViscosity the dynamic viscosity
	 */
	public void setDynamicViscosity(double dynamicViscosity) {
		this.dynamicViscosity = dynamicViscosity;
	}

	/**
	 * Gets re.
	 *
	 * @return the re
	 */
	public double getRe() {
		return Re;
	}

	/**
	 * Gets c 0.
	 *
	 * @return the c 0
	 */
	public static double getC0() {
		return C0;
	}

	/**
	 * The entry point of application.
	 *
	 * @param args the input arguments
	 */
	public static void main(String[] args) {
		double[] com = {1.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
		Gas gas = new Gas(com);
		FrictionFactor frictionFactor = new FrictionFactorWeymouth(0.3,2.54e-05);
		PipeGas gasPipe = new PipeGas(0,0,16,0.3,0.0,2.54e-05,300.0,400.0,293.15,293.15,293.15,0.0,gas,frictionFactor);
		// Two free variables (indices 0 and 1, derivatives to order 2). The end pressure is
		// higher, so the flow is reversed and the printed value is negative.
		DerivativeStructure p1 = new DerivativeStructure(2,2,0,1.0);
		DerivativeStructure p2 = new DerivativeStructure(2,2,1,3.0);
		double v = gasPipe.generateFlowFunction(p1,p2).getValue();
		System.out.println(v);
	}
}
