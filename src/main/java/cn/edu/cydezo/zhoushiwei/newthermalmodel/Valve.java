/*
 * Models a pressure-regulating valve as a Leg whose flow follows a square-root law in the pressure
 * difference over its diameter and length. generateFlowFunction takes begin and end pressures as
 * DerivativeStructure values, so derivatives come along with the signed flow. It iterates the
 * friction factor against the Reynolds number of the previous pass until the flow settles.
 * getTemperatureDrop evaluates the Gas's Bwrs object at the mean pressure and temperature and
 * scales the result by the pressure difference.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Bwrs;
import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

//调压阀初始化与函数
public class Valve extends Leg {
	
	private double diameter;     //管道内直径
    private double L;          //管道长度
    private double ff;           //摩阻系数
    /**
     * Re, ff, density and dynamicViscosity hold the values from the latest generateFlowFunction
     * call. calculateRe reads dynamicViscosity, so it relies on that method having set it first.
     */
    private double Re;           //雷诺数
    private double density;      //气体密度
    private double dynamicViscosity;    //动力粘度
    private FrictionFactor frictionFactor;   //管道摩阻系数函数
    private Gas gas;                  //输送介质

	
	public Valve(int beginNumber, int endNumber, double diameter, double L, double beginTemperature, double endTemperature, Gas gas, FrictionFactor frictionFactor) {
		super(beginNumber, endNumber);
		this.diameter = diameter;
		this.L = L;
		setBeginTemperature(beginTemperature);
		setEndTemperature(endTemperature);
		this.gas = gas;
	    this.frictionFactor = frictionFactor;	    
	}


	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure,
			DerivativeStructure endPressure) {
		// The mean-pressure formula is symmetric in its inputs, so taking it before the swap gives
		// the same value. For 0.25 and 4 it is (2/3)(0.25 + 16/4.25) ≈ 2.676.
		double avgPressure = calculateAvgPressure(beginPressure, endPressure);
		double avgTemperature = 0.5*(getBeginTemperature()+getEndTemperature());
		density = gas.getDensity(avgPressure*1000, avgTemperature);
		dynamicViscosity = gas.getDynamicViscosity(avgPressure*1000, avgTemperature);
		int direction = 1;    //用于调节带有方向的函数
		// The swap keeps the square-root argument nonnegative. direction then restores the sign,
		// so flow from the end node to the begin node comes out negative.
		if (beginPressure.getValue() < endPressure.getValue()){
			DerivativeStructure t = null;
			t = beginPressure;
			beginPressure = endPressure;
			endPressure = t;
			direction = -1;
		}
		//将流量看作已知量,进行迭代,满足方程式的根
		DerivativeStructure valveFlowFunction = null;
		// The start values differ by a relative change of 9, so the loop runs at least once. That
		// first pass uses ff = 0.01, and each later pass takes ff from the Re of the previous
		// flow.
		double flowCurrent = 1;
		double flow = 10;
		ff = 0.01;   //初始摩阻系数
		int i=0;
		while (Math.abs((flowCurrent-flow)/flowCurrent)>1e-6){
			flowCurrent = flow;
			if (i!=0){   //第一次采用初始摩阻系数,之后按上次流量计算Re值
				Re = calculateRe(Math.abs(flowCurrent));
				ff = frictionFactor.calculateFrictionFactor(Re);
			}			
			double const1 = Math.pow(diameter,5)*Math.pow(Math.PI, 2);
			const1 = const1 / (2.4*ff*L*1000*density);   //管段流量常数
			valveFlowFunction = beginPressure.subtract(endPressure).multiply(const1*1e6);
			// The factor 1e-6·24·3600 here is the inverse of the 1e6/24/3600 that calculateRe
			// applies.
			valveFlowFunction = valveFlowFunction.pow(0.5).multiply(direction*1e-6*24*3600);
			flow = valveFlowFunction.getValue();
			i++;
		}
		return valveFlowFunction;
	}
	
	private double calculateAvgPressure(DerivativeStructure beginPressure, DerivativeStructure endPressure){
		double beginPres = beginPressure.getValue();
		double endPres = endPressure.getValue();
		// Computes (2/3)(p1 + p2²/(p1+p2)), which equals (2/3)(p1³−p2³)/(p1²−p2²).
		double avgPressure = (Math.pow(endPres, 2)) / (beginPres+endPres);
		avgPressure = beginPres + avgPressure;
		avgPressure = (2.0/3.0)*avgPressure;
		return avgPressure;
	}
	
	private double calculateRe(double flowRate){
		double Re;
		// Undoes the flow scaling before forming Re from specific gravity, diameter and viscosity.
		Re = 1.536*(flowRate*1e6/24/3600)*gas.getSpecGrav()/diameter/dynamicViscosity;
		return Re;
	}

	@Override
	public double getTemperatureDrop(double beginPressure, double endPressure) {
		double avgPressure = (2.0/3.0)*(beginPressure+(Math.pow(endPressure, 2)) / (beginPressure+endPressure));
		double avgTemperature = (getBeginTemperature()+getEndTemperature())*0.5;
		Bwrs bwrs = gas.getBwrs();
		bwrs.init(avgPressure*1000,avgTemperature);
		double temperatureDrop;
		// Both branches multiply getDi() by the absolute pressure difference, so either input
		// order gives the same drop. For example, 0.25 and 4 give getDi()·3.75.
		if (beginPressure>endPressure){
			temperatureDrop = bwrs.getDi()*(beginPressure-endPressure);
		}
		else{
			temperatureDrop = bwrs.getDi()*(endPressure-beginPressure);
		}	
		setTemperatureDrop(temperatureDrop);
		return temperatureDrop;		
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


	public void setLe(double L) {
		this.L = L;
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


	public void setRe(double Re) {
		this.Re = Re;
	}


	public double getDensity() {
		return density;
	}


	public void setDensity(double density) {
		this.density = density;
	}


	public double getDynamicViscosity() {
		return dynamicViscosity;
	}


	public void setDynamicViscosity(double dynamicViscosity) {
		this.dynamicViscosity = dynamicViscosity;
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


	public static void main(String[] args) {
		//生成气体类
		double[] com = new double[]{1.0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		Gas gas = new Gas(com);
		//生成摩阻系数类
		FrictionFactor frictionFactor = new FrictionFactorWeymouth(0.3, 2.54e-5);
		Valve valve = new Valve(7, 8, 0.3, 1.4, 298.15, 288.15, gas, frictionFactor);
		// Two free variables with derivative order 2. p1 is variable 0 at 0.25 and p2 is variable
		// 1 at 4, so begin is below end and the flow is negative.
		DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, 0.25);
		DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 4);
		// The (1,0) orders select the first derivative of flow with respect to p1.
		System.out.println(valve.generateFlowFunction(p1, p2).getPartialDerivative(1,0));
		System.out.println(1e6*valve.generateFlowFunction(p1, p2).getValue()/24);
		System.out.println(valve.getTemperatureDrop(p1.getValue(), p2.getValue()));	
	}

}
