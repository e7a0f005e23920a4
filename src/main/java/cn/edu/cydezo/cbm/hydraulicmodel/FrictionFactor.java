/*
 * Base for friction-factor correlations. Subclasses classify a Reynolds number with
 * judgeFlowRegime, dispatch to the laminar, transition or turbulent formula, and override the
 * turbulent one. With the no-argument constructor, diameter and roughness stay 0. The regime
 * thresholds default to 2000 and 4000 and can be changed with setters.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;

public abstract class FrictionFactor {
	private double innerDiameter;
	private double absoluteRoughness;
	private double lowTransitionRe=2000;
	private double highTransitionRe=4000;
	static final int LAMINAR=1;
	static final int TRANSITION=2;
	static final int TURBULENT=3;
	
	public FrictionFactor(double innerDiameter,double absoluteRoughness) {
		this.innerDiameter=innerDiameter;
		this.absoluteRoughness=absoluteRoughness;
	}
	public FrictionFactor() {}
	public abstract double calculateFrictionFactor(double Re);
	public double calculateLaminarFrictionFactor(double Re) {		
		// Re of 0 passes judgeFlowRegime and yields positive infinity here.
		return 64/Re;
	}
	public double calculateTransitionFrictionFactor(double Re) {		
		// For Re 3000 the cube root is about 14.42, giving about 0.036.
		return 0.0025*Math.pow(Re, 1/3.0);
	}
	public double calculateTurbulentFrictionFactor(double Re) {
		return 0;
	}
	public int judgeFlowRegime(double Re) {
		// Negative Re throws. Checks go upward, so Re equal to lowTransitionRe counts as
		// transition and Re equal to highTransitionRe counts as turbulent.
		if(Re<0)
			throw new RuntimeException("雷诺数小于零，请重新输入");
		else if(Re<lowTransitionRe) 
			return LAMINAR;
		else if(Re<highTransitionRe)
			return TRANSITION;
		else
			return TURBULENT;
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
	public double getLowTransitionRe() {
		return lowTransitionRe;
	}
	public void setLowTransitionRe(double lowTransitionRe) {
		this.lowTransitionRe = lowTransitionRe;
	}
	public double getHighTransitionRe() {
		return highTransitionRe;
	}
	public void setHighTransitionRe(double highTransitionRe) {
		this.highTransitionRe = highTransitionRe;
	}
}
