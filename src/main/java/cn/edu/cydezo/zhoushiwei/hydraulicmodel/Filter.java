/*
 * Models a filter as a leg whose flow follows a square-root pressure-drop law. The flow is
 * returned as a DerivativeStructure, so callers also get its partial derivatives with respect to
 * both end pressures. generateFlowFunction derives a mean pressure and a gas density, orients the
 * pressures so the drop is non-negative, then repeats the flow formula, refreshing Re and a
 * laminar friction factor from the previous flow until the flow settles. Each call overwrites the
 * density, ff and Re fields, so their getters report the most recent call.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public class Filter extends Leg {
	private double diameter;// 水力直径，单位为m
	private double Le;// 当量长度，单位为km
	private double avgTemperature;// 平均温度
	private double ff;// 管道摩擦系数
	private double density;// 管道工况条件下的平均密度，单位为kg/m3
	private double Re;// 管道雷诺数
	private Gas gas;

	public Filter(int beginNumber, int endNumber,
			double diameter, double Le,
			double avgTemperature, Gas gas) {
		super(beginNumber, endNumber);
		this.diameter = diameter;
		this.Le = Le;
		this.avgTemperature = avgTemperature;
		this.gas = gas;
	}

	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure,
													DerivativeStructure endPressure) {
		// 计算平均压力
		double avgPressure = calculateAvgPressure(beginPressure, endPressure);
		// The mean pressure is in MPa, and multiplying by 1000 gives the kPa that Gas.getDensity
		// takes; this density stays fixed for the whole iteration below.
		density = gas.getDensity(avgPressure * 1000.0, avgTemperature);

		// 计算流向
		int direction = 1;
		// When begin pressure is below end pressure the two are swapped so the square root sees a
		// non-negative drop, and direction = -1 restores the sign of the result. Equal pressures
		// put the root at zero, where its derivative is unbounded.
		if (beginPressure.getValue() < endPressure.getValue()) {
			// 交换beginPressure和endPressure
			DerivativeStructure t=null;
			t=beginPressure;
			beginPressure=endPressure;
			endPressure=t;
			direction = -1;
		}

		// 迭代计算流量
		DerivativeStructure filterFlowFunction = null;
		// flowCurrent and flow start 1.0 and 10.0 apart, so the first test gives |(1 - 10)/1| = 9,
		// which exceeds 1e-6 and forces at least one pass.
		double flowCurrent = 1.0;
		double flow = 10.0;
		int i = 0;
		// The first pass uses this fixed value; later passes replace it with 64/Re, where Re comes
		// from the previous pass's flow.
		ff = 0.01;
		while (true) {
			// This is the only exit: the loop stops once the relative change between successive
			// flows is at most 1e-6.
			if (Math.abs((flowCurrent - flow) / flowCurrent) > 1.0E-6) {
				flowCurrent = flow;
			} else {
				break;
			}

			if (i != 0) {
				// 计算雷诺数
				Re = calculateRe(Math.abs(flowCurrent));
				// 重新计算摩擦系数
				ff = 64.0 / Re;
			}
			// const1 = D^5·π²/(8·ff·L·ρ), with L converted from km to m. With the drop in Pa (MPa
			// × 1e6), sqrt(Δp·const1) is in m³/s, and × 1e-6 × 86400 turns it into million m³/d,
			// the unit calculateRe expects.
			double const1 = Math.pow(diameter, 5) * Math.pow(Math.PI, 2);// 与流量无关的常数项
			const1 /= 8.0 * ff * Le * 1000.0 * density;
			// 取迭代后的流量
			filterFlowFunction = beginPressure.subtract(endPressure).multiply(const1 * 1.0E6);
			filterFlowFunction = filterFlowFunction.pow(0.5)
					.multiply(direction * 1E-6 * 24.0 * 3600.0);
			// ff and density enter as plain doubles, so the returned structure's derivatives treat
			// them as constants. Only the value feeds the convergence test.
			flow = filterFlowFunction.getValue();

			i++;
		}
		return filterFlowFunction;
	}

	/**
	 * 
	 * 计算起终点之间的平均压力
	 * 
	 * @param beginPressure
	 *            起点压力，单位MPa
	 * 
	 * @param endPressure
	 *            终点压力，单位MPa
	 * 
	 * @return 平均压力，单位MPa
	 */
	public double calculateAvgPressure(DerivativeStructure beginPressure,
			DerivativeStructure endPressure) {
		// Computes 2/3·(p1 + p2²/(p1+p2)), which is symmetric in the two pressures, so calling it
		// before the swap gives the same result. For example, p1 = 4 and p2 = 1 give 2/3·4.2 =
		// 2.8. Only the values are used, so no derivatives pass through it.
		double beginPres = beginPressure.getValue();
		double endPres = endPressure.getValue();
		double avgPressure = Math.pow(endPres, 2) / (beginPres + endPres);
		avgPressure = beginPres + avgPressure;
		avgPressure = 2.0 / 3.0 * avgPressure;
		return avgPressure;
	}

	/**
	 * 
	 * 根据气体的相对密度、粘度和流量计算管道内的雷诺数
	 * 
	 * @param flowRate
	 *            管道流量，单位为百万m3/d
	 * 
	 * @return 管道内的雷诺数
	 */
	private double calculateRe(double flowRate) {
		// Takes |flow| in million m³/d; × 1e6 / 24 / 3600 converts it to m³/s before it is scaled
		// by specific gravity and divided by diameter and viscosity. A zero flow gives Re = 0,
		// which makes 64/Re infinite in the caller.
		double Re = 1.536 * flowRate * 1.0E6 / 24.0 / 3600.0 * gas.getSpecGrav()
				/ diameter / gas.getViscosity();
		return Re;
	}

	public double getDiameter() {
		return diameter;
	}

	public void setDiameter(double diameter) {
		this.diameter = diameter;
	}

	public double getLe() {
		return Le;
	}

	public void setLe(double le) {
		Le = le;
	}

	public double getAvgTemperature() {
		return avgTemperature;
	}

	public void setAvgTemperature(double avgTemperature) {
		this.avgTemperature = avgTemperature;
	}

	public double getFf() {
		return ff;
	}

	public void setFf(double ff) {
		this.ff = ff;
	}

	public double getDensity() {
		return density;
	}

	public void setDensity(double density) {
		this.density = density;
	}

	public double getRe() {
		return Re;
	}

	public void setRe(double re) {
		Re = re;
	}

	public Gas getGas() {
		return gas;
	}

	public void setGas(Gas gas) {
		this.gas = gas;
	}

	public static void main(String[] args) {
		double[] com = { 1.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D,
				0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D,
				0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D };//气体组成
		Gas gas = new Gas(com, 11.0125E-6);
		// The demo uses a 0.3 m filter with 1.4 km equivalent length at 298.15 K, between nodes 7
		// and 8.
		Filter filter = new Filter(7,8, 0.3, 1.4, 298.15, gas);
		// These are two-variable, second-order structures: p1 is variable 0 at 0.25 MPa and p2 is
		// variable 1 at 4.0 MPa. Since p1 < p2, the computed flow is negative.
		DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, 2.5E-1);
		DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 4.0);
		// getPartialDerivative(1, 0) is the first derivative with respect to p1. The next print
		// converts million m³/d to m³/h via × 1e6 / 24.
		System.out.println(filter.generateFlowFunction(p1, p2).getPartialDerivative(1, 0));
		System.out.println(filter.generateFlowFunction(p1, p2).getValue()*1E6/24.0);

	}

}
