/*
 * Models a valve as a network leg whose flow is a differentiable function of its begin and end
 * pressures under a square-root pressure-drop law. generateFlowFunction evaluates gas density at
 * the average pressure and the fixed average temperature. It then alternates between computing
 * flow and recomputing the Reynolds number and friction factor from the injected FrictionFactor
 * until the flow changes by a relative 1e-6 or less. The final density and friction factor, and
 * the Reynolds number when it was recomputed, are left in fields.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public class Valve extends Leg {
	private double diameter;
	private double L;
	private double avgTemperature;
	private double ff;
	private double Re;
	private double density;
	private FrictionFactor frictionFactor;
	private Gas gas;
	
	public Valve(int id, int ie,  double diameter,
			double L, double avgTemperature, Gas gas, FrictionFactor frictionFactor) {
		super(id, ie);
		this.diameter = diameter;
		this.L = L;
		this.avgTemperature = avgTemperature;
		this.gas = gas;
		this.frictionFactor = frictionFactor;
		
	}

	@Override
	public DerivativeStructure generateFlowFunction(
			DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		double avgPressure = this.calculateAvgPressure(beginPressure,
				endPressure);
		// Density uses the average pressure multiplied by 1e3 as a plain value, so it carries no
		// derivative.
		this.density = gas.getDensity(avgPressure*1e3, this.avgTemperature);

		DerivativeStructure bp = null;
		int flag = 1;
		// When the begin pressure is below the end pressure, the pressures are swapped so the
		// square root sees a positive difference, and flag = -1 restores the sign; e.g. begin 0.25
		// and end 4.0 give a negative flow.
		if (beginPressure.getValue() < endPressure.getValue()) {
			bp = beginPressure;
			beginPressure = endPressure;
			endPressure = bp;
			flag = -1;
		}

		DerivativeStructure flow = null;

		// Starting values 1 and 10 make the first relative-change test 9, which forces at least
		// one pass; that pass uses d = 0.01 because k is 0.
		double nextFlow = 1;
		double sta_flow = 10;
		double d = 1e-2;
		int k = 0;
		while (Math.abs((nextFlow - sta_flow) / nextFlow) > 1e-6) {
			nextFlow = sta_flow;
			if (k != 0) {
				this.Re = calculateRe(Math.abs(nextFlow));
				d = frictionFactor.calculateFrictionFactor(this.Re);
			}
			// Flow is flag·86400e-6·sqrt(1e6·Δp·D⁵·π²/(2.4·d·L·1e3·ρ)), which scales the
			// per-second value by 86400/1e6.
			double const1 = Math.pow(this.diameter, 5.0) * Math.pow(Math.PI, 2.0);
			const1 = const1 / (2.4 * d * this.L * 1e3 * this.density);
			flow = (beginPressure.subtract(endPressure)).multiply(const1 * 1.0e6);
			flow = flow.pow(0.5);
			flow = flow.multiply(flag * 1.0e-6 * 24 * 3600);

			sta_flow = flow.getValue();
			k++;
		}
		this.ff = d;
		return flow;

	}

	/**
	 * Average pressure is 2/3·(p1 + p2²/(p1 + p2)); for 0.25 and 4.0 it is 2/3·(0.25 + 16/4.25) ≈
	 * 2.677. Only the values are read, so the derivatives are dropped.
	 */
	public double calculateAvgPressure(DerivativeStructure bp,
			DerivativeStructure ep) {
		double p1 = bp.getValue();
		double p2 = ep.getValue();
		double Pm = Math.pow(p2, 2.0) / (p1 + p2);

		Pm = p1 + Pm;
		Pm *= 2.0 / 3.0;
		return Pm;
	}
	
	/**
	 * Converts the flow back to a per-second value by 1e6/86400, then multiplies by 1.536 and
	 * specific gravity and divides by diameter and viscosity.
	 */
	private double calculateRe(double flowRate){
		double Re = 1.536 * flowRate  * 1.0e6 / 24 / 3600 * gas.getSpecGrav() / this.diameter / gas.getViscosity();
		return Re;	
		
	}

	public double getDiameter() {
		return diameter;
	}

	public void setDiameter(double diameter) {
		this.diameter = diameter;
	}

	public double getL() {
		return L;
	}

	public void setL(double l) {
		L = l;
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

	public double getRe() {
		return Re;
	}

	public void setRe(double re) {
		Re = re;
	}

	public double getDensity() {
		return density;
	}

	public void setDensity(double density) {
		this.density = density;
	}

	public FrictionFactor getFrictionFactor() {
		return frictionFactor;
	}

	public void setFrictionFactor(FrictionFactor frictionFactor) {
		this.frictionFactor = frictionFactor;
	}

	public Gas getGas() {
		return gas;
	}

	public void setGas(Gas gas) {
		this.gas = gas;
	}

	/**
	 * Begin pressure is below end pressure here, so both printed results come from the swapped,
	 * negative-flow branch.
	 */
	public static void main(String[] args) {
		double[] com = { 1.0, 0.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0 };
		Gas gas = new Gas(com, 1.10125e-5);
		FrictionFactor frictionFactor=new FrictionFactorWeymouth(0.3, 2.54e-5);
		Valve p = new Valve(7, 8, 0.3, 1.400, 298.15, gas,
				frictionFactor);
		DerivativeStructure bp = new DerivativeStructure(2, 2, 0, 0.25);
		DerivativeStructure ep = new DerivativeStructure(2, 2, 1, 4.0);
		System.out.println(p.generateFlowFunction(bp, ep)
				.getPartialDerivative(1, 0));
		System.out.println(p.generateFlowFunction(bp, ep).getValue() * 1e6
				/ 24);

	}


}
