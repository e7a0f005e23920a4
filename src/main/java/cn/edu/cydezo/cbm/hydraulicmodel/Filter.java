/*
 * Models a filter branch whose flow is a differentiable function of the two end pressures.
 * generateFlowFunction takes gas density from the mean pressure. It then repeats a square-root
 * pressure-drop formula, updating the friction factor from the Reynolds number of the previous
 * flow, until the flow settles. Density, ff and Re keep their values from the last call in fields.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.pow;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public class Filter extends Leg {
private double diameter;
private double Le;
private double avgTemperature;
private double ff;
private double density;
private double Re;
private Gas gas;
	public Filter(int beginNumber, int endNumber,double diameter,double Le,double avgTemperature,Gas gas) {
		super(beginNumber, endNumber);
		this.diameter=diameter;
		this.Le=Le;
		this.avgTemperature=avgTemperature;
		this.gas=gas;
	}
	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		// calculateAvgPressure gives the same result for either argument order, so running it
		// before the swap does not change the density.
		double avgPressure=calculateAvgPressure(beginPressure,endPressure);
		density=gas.getDensity(avgPressure*1000, avgTemperature);
		int direction=1;
		// Makes beginPressure the higher one so the difference under the root is not negative.
		// direction restores the sign afterwards.
		if(beginPressure.getValue()<endPressure.getValue()) {
			DerivativeStructure t=null;
			t=beginPressure;
			beginPressure=endPressure;
			endPressure=t;
			direction=-1;
		}
		DerivativeStructure filterFlowFunction=null;
		double flowCurrent=1;
		double flow=10;
		int i=0;
		ff=0.01;
		// The seeds 1 and 10 force at least one pass. The loop stops once the relative change in
		// flow is at most 1e-6. The first pass uses ff 0.01; later passes use 64/Re of the
		// previous flow.
		while(abs((flowCurrent-flow)/flowCurrent)>1e-6) {
			flowCurrent=flow;
			if(i != 0) {
				Re=calculateRe(abs(flowCurrent));
				ff=64/Re;
			}
			// const1 is a plain double, so the returned derivatives treat ff and density as
			// constants rather than as functions of pressure.
			double const1=pow(diameter, 5)*pow(PI,2);
			const1/=(8*ff*Le*1000*density);
			filterFlowFunction=beginPressure.subtract(endPressure).multiply(const1*1e6);
			// The flow is sqrt((pb-pe)*const1*1e6) scaled by 1e-6*24*3600 and signed by direction.
			// calculateRe divides the flow by that same factor.
			filterFlowFunction=filterFlowFunction.pow(0.5).multiply(direction*1e-6*24*3600);
			flow=filterFlowFunction.getValue();			
			i++;
		}
		return filterFlowFunction;
	}

	public double calculateAvgPressure(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		double beginPres=beginPressure.getValue();
		double endPres=endPressure.getValue();
		// Computes 2/3*(p1+p2^2/(p1+p2)). For 4 and 2 this is 2/3*(4+4/6), about 3.11.
		double avgPressure=pow(endPres, 2)/(beginPres+endPres);
		avgPressure=beginPres+avgPressure;		
		avgPressure*=2.0/3;		
		return avgPressure;
	}
	private double calculateRe(double flowRate){
		double Re;
		Re=1.536*flowRate*1e6/24/3600*gas.getSpecGrav()/diameter/gas.getViscosity();
		return Re;
	}
	public double getDiameter() {
		return diameter;
	}
	public void setDiameter(double diameter) {
		this.diameter=diameter;
	}
	public double getLe() {
		return Le;
	}
	public void setLe(double Le) {
		this.Le=Le;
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
		double[] com = {1.0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		Gas gas=new Gas(com, 1.10125e-05);
		Filter filter=new Filter(7, 8,0.3,1.4,298.15,gas);
		DerivativeStructure p1=new DerivativeStructure(2,2,0,0.25);
		DerivativeStructure p2=new DerivativeStructure(2,2,1,4);
		System.out.println(filter.generateFlowFunction(p1,p2).getPartialDerivative(1,0));
		System.out.println(filter.generateFlowFunction(p1,p2).getValue()*1e6/24);
	}

}
