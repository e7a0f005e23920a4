/*
 * Friction factor with a turbulent correlation in Re and relative roughness. Laminar and
 * transition use the base formulas.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;


public class FrictionFactorFormerSU  extends FrictionFactor{

	public FrictionFactorFormerSU(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

	@Override
	public double calculateFrictionFactor(double Re) {
		int flowRegime=judgeFlowRegime(Re);
		switch(flowRegime) {
		case LAMINAR:
			return calculateLaminarFrictionFactor(Re);
		case TRANSITION:
			return calculateTransitionFrictionFactor(Re);
		case TURBULENT:
			return calculateTurbulentFrictionFactor(Re);
		default:
			throw new RuntimeException("流型不正确，请重新输入");
		}		
	}

	@Override
	public double calculateTurbulentFrictionFactor(double Re) {
		// With zero roughness and Re 1e5, 158/Re is 0.00158; to the power 0.2 that is about 0.275,
		// and times 0.067 it gives 0.0184.
		return 0.067*Math.pow((158/Re+2*getAbsoluteRoughness()/getInnerDiameter()),0.2);
	}
	public static void main(String[] args) {

	}

}
