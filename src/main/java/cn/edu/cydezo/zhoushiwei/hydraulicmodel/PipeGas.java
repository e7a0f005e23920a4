/*
 * Models a gas pipe leg whose flow is a Weymouth-type function of begin and end pressure, returned
 * as a DerivativeStructure so a network solver gets derivatives. generateFlowFunction averages the
 * pressures, gets Z from the gas, finds the flow sign and builds an elevation-corrected
 * coefficient. It then iterates: each flow estimate gives a Reynolds number, the FrictionFactor
 * strategy gives ff, and the flow is recomputed until it settles. Z, ff and Re are left in fields
 * from the last call.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

/**
 * 水力元件，集气管道、输气管道；
 * 默認使用标准单位
 * 
 *
 */
public class PipeGas extends Leg {

	private double length;
	private double innerDiameter;
	private double absoluteRoughness;
	private double beginElevation;
	private double endElevation;
	private double avgTemperature;
	private Gas gas;
	/**
	 * Strategy that turns a Reynolds number into the friction factor ff.
	 */
	private FrictionFactor frictionFactor;
	/**
	 * Values from the last generateFlowFunction call, and 0 before it.
	 */
	private double ff;
	private double Z;
	private double Re;
	
	private static double C0 = 105.1946;
	
	/**
	 * 构造函数
	 * 
	 * @param beginNumber
	 * @param endNumber
	 * @param length
	 * @param innerDiameter
	 * @param absoluteRoughness
	 * @param beginElevation
	 * @param endElevation
	 * @param avgTemperature
	 * @param gas
	 * @param frictionFactor
	 */
	public PipeGas(int beginNumber, int endNumber, double length, double innerDiameter, double absoluteRoughness,
			double beginElevation, double endElevation, double avgTemperature, Gas gas, FrictionFactor frictionFactor) {
		super(beginNumber, endNumber);
		this.length = length;
		this.innerDiameter = innerDiameter;
		this.absoluteRoughness = absoluteRoughness;
		this.beginElevation = beginElevation;
		this.endElevation = endElevation;
		this.avgTemperature = avgTemperature;
		this.gas = gas;
		this.frictionFactor = frictionFactor;
	}

	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		double factor = 0.0;
		double a = 0.0;
		double avgPressure = 0.0;
		avgPressure = calculateAvgPressure(beginPressure, endPressure);
		Z = gas.calculateZ(avgPressure * 1000, avgTemperature);
		a = calculateA(Z, gas.getMoleMass(), avgTemperature);
		int direction = judgeDirection(beginPressure, endPressure, a);
//		流向为负，则交换起点与终点压力
		if (direction < 0) {
			DerivativeStructure t = null;
			t = beginPressure;
			beginPressure = endPressure;
			endPressure = t;
			// Average pressure, Z and a are recomputed because the average formula is not
			// symmetric in its two pressures.
			avgPressure = calculateAvgPressure(beginPressure, endPressure);
			Z = gas.calculateZ(avgPressure * 1000, avgTemperature);
			a = calculateA(Z, gas.getMoleMass(), avgTemperature);
		}

		// With the swap and the negated exponent, the root is taken of the reversed-flow driving
		// term; the sign of the result comes from direction, which is folded into factor.
		double as = a * direction * getElevationDiff();
		// (e^as − 1)/as tends to 1 as as goes to 0, so a level pipe uses 1 directly and avoids
		// 0/0.
		factor = (getElevationDiff() == 0) ? 1 : (Math.exp(as) - 1) / as;
		factor *= Z * gas.getSpecGrav() * avgTemperature * length;
		factor = Math.pow(innerDiameter, 5) / factor;//水力影响因子
		factor = direction * C0 * Math.sqrt(factor);//weymouth公式即流量系数

		DerivativeStructure pipeFlowFunction = null;
		// 第一次迭代前常数无需更新，而后每次迭代更新
		double flowCurrent = 1.0;
		// The starting pair 1 and 10 gives a relative change of 9, so the loop always runs at
		// least once. The first pass uses ff = 0.01, and each later pass takes Re from the
		// previous flow.
		double flow = 10.0;
		ff = 0.01;
		int i = 0;
		// There is no pass limit: the loop stops only when successive flows differ by at most 1e-6
		// relative.
		while (Math.abs((flowCurrent - flow) / flowCurrent) > 1.0E-6) {
			double factorCurrent = factor;
			flowCurrent = flow;
//			首次迭代无需计算雷洛系数
			if (i != 0) {
				Re = calculateRe(Math.abs(flowCurrent));
				ff = frictionFactor.calculateFrictionFactor(Re);
			}
			// Flow is proportional to 1/sqrt(ff), so a larger friction factor lowers the estimate.
			factorCurrent /= Math.sqrt(ff);
			// The result is factor/sqrt(ff)·sqrt(|p1² − p2²·e^as|); the derivatives follow this
			// expression with ff held fixed.
			pipeFlowFunction = endPressure.pow(2).multiply(Math.exp(as));
			pipeFlowFunction = beginPressure.pow(2).subtract(pipeFlowFunction);
			pipeFlowFunction = pipeFlowFunction.abs().sqrt();
			pipeFlowFunction = pipeFlowFunction.multiply(factorCurrent);
			flow = pipeFlowFunction.getValue();
			i++;
		}
		return pipeFlowFunction;
	}

	/**
	 * 此处平均压力使用公式计算
	 * @param beginPressure
	 * @param endPressure
	 * @return
	 */
	private double calculateAvgPressure(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		// The average is (2/3)·(p1 + p2²/(p1 + p2)). For p1 = 3 and p2 = 1 it gives 2/3·3.25 ≈
		// 2.167, above the arithmetic mean of 2.
		double beginPres = beginPressure.getValue();
		double endPres = endPressure.getValue();
		double avgPressure = Math.pow(endPres, 2) / (beginPres + endPres);
		avgPressure = beginPres + avgPressure;
		avgPressure *= 2.0 / 3.0;
		return avgPressure;
	}

	/**
	 * 参数请以标准单位传入
	 * @param flowRate
	 * @return
	 */
	private double calculateRe(double flowRate) {
		// The flow is scaled by 1000000 and divided by the seconds in a day; callers pass the
		// absolute flow, so reversed flow still gives a positive Re.
		double Re = 1.536 * flowRate * 1000000 / 24 / 3600 * gas.getSpecGrav()/ innerDiameter / gas.getViscosity();
		return Re;
	}

	/**
	 * 判断流向，正向为1，反向为-1
	 */
	private int judgeDirection(DerivativeStructure beginPressure, DerivativeStructure endPressure, double a) {
		int direction = 1;
		double beginPres = beginPressure.getValue();
		double endPres = endPressure.getValue();
		// Sign of p1² − p2²·e^(aΔz); a value of exactly zero counts as forward.
		double directionNumber = Math.pow(beginPres, 2) - Math.pow(endPres, 2) * Math.exp(a * getElevationDiff());
		if (directionNumber < 0) {
			direction = -1;
		}
		return direction;
	}
	
	/**
	 * 标准单位
	 * @param Z
	 * @param moleMass
	 * @param avgTemperature
	 * @return
	 */
	private double calculateA(double Z, double moleMass, double avgTemperature) {
		double a = 0.0;
		// A larger Z or temperature, or a smaller molar mass, gives a smaller a and so a weaker
		// elevation effect.
		a = 19.56 / (Z * Constants.R * 1000 / moleMass * avgTemperature);
		return a;
	}

	/**终点高程减起点高程
	 * @return
	 */
	private double getElevationDiff() {
		return this.endElevation - this.beginElevation;
	}

//------------------------get/set-----------------------------------------------------------------------------------------------------
	
	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getInnerDiameter() {
		return innerDiameter;
	}

	public void setInnerDiameter(double innerDiameter) {
		this.innerDiameter = innerDiameter;
	}

	public double getAbsoluteRoughness() {
		return absoluteRoughness;
	}

	public void setAbsoluteRoughness(double absoluteRoughness) {
		this.absoluteRoughness = absoluteRoughness;
	}

	public double getBeginElevation() {
		return beginElevation;
	}

	public void setBeginElevation(double beginElevation) {
		this.beginElevation = beginElevation;
	}

	public double getEndElevation() {
		return endElevation;
	}

	public void setEndElevation(double endElevation) {
		this.endElevation = endElevation;
	}

	public Gas getGas() {
		return gas;
	}

	public void setGas(Gas gas) {
		this.gas = gas;
	}

	public FrictionFactor getFrictionFactor() {
		return frictionFactor;
	}

	public void setFrictionFactor(FrictionFactor frictionFactor) {
		this.frictionFactor = frictionFactor;
	}

	public double getAvgTemperature() {
		return avgTemperature;
	}

	public void setAvgTemperature(double avgTemperature) {
		this.avgTemperature = avgTemperature;
	}
	
	/**
	 * 生成方程式后有效，否则为0
	 * @return
	 */
	public double getFf() {
		return ff;
	}
	
	/**
	 * 生成方程式后有效，否则为0
	 * @return
	 */
	public double getZ() {
		return Z;
	}
	
	/**
	 * 生成方程式后有效，否则为0
	 * @return
	 */
	public double getRe() {
		return Re;
	}

	/**
	 * 获取weymouth公式包含摩擦系数前的参数
	 * @return
	 */
	public static double getC0() {
		return C0;
	}
	
	/**
	 * Demo: the begin pressure of 1.0 is below the end pressure of 3.0 and the pipe rises 100 from
	 * begin to end, so direction is -1, the pressures are swapped and the printed flow is
	 * negative.
	 */
	public static void main(String[] args) {
		double[] com = new double[10];
		com[0] = 1;
		Gas gas = new Gas(com, 11.0125e-6);
		FrictionFactor frictionFactor = new FrictionFactorWeymouth(0.3, 2.54e-5);
		PipeGas gasPipe = new PipeGas(0, 0, 16, 0.3, 2.54e-5, 300, 400, 20.0+273.15, gas, frictionFactor);
		DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, 1.0);
		DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 3.0);
		double v = gasPipe.generateFlowFunction(p1, p2).getValue();
		System.out.println(v);
	}
	
}
