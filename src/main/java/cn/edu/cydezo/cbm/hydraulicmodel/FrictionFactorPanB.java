/*
 * Friction factor whose turbulent branch is a power law in Re alone, so diameter and roughness do
 * not enter it. Laminar and transition use the base formulas.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;


public class FrictionFactorPanB extends FrictionFactor {

	public FrictionFactorPanB(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}
	public FrictionFactorPanB() {}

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
		// For main's Re of 100000, Re^-0.0392 is about 0.637, giving roughly 0.0094.
		return 0.0147*Math.pow(Re, -0.0392);
	}
	public static void main(String[] args) {
		FrictionFactor ff=new FrictionFactorPanB(2,3e-05);
	System.out.println(ff.calculateFrictionFactor(100000));
	}

}
