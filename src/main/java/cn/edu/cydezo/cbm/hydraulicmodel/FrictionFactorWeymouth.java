/*
 * Friction factor whose turbulent value depends only on inner diameter. Laminar and transition use
 * the base formulas.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;


public class FrictionFactorWeymouth extends FrictionFactor {

	public FrictionFactorWeymouth(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}
	public FrictionFactorWeymouth() {}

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
		
		// Re and roughness are ignored here. A diameter of 0.5 gives 0.009407*1.26, about 0.0119.
		return 0.009407*Math.pow(getInnerDiameter(), -1/3.0);	
		
	}

}
