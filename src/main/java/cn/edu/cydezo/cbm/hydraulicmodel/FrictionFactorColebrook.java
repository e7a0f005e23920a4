/*
 * Friction factor that solves the Colebrook relation by fixed-point iteration in the turbulent
 * regime. The other regimes use the base formulas.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;


public class FrictionFactorColebrook extends FrictionFactor {


	public FrictionFactorColebrook(double innerDiameter,double absoluteRoughness) {
		super(innerDiameter,absoluteRoughness);
	}
	public FrictionFactorColebrook() {}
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
		// ff holds the square root of the friction factor, starting at 0.3. Setting ff_initial to
		// 1 makes the loop run at least once.
		double ff=0.3;
		double ff_initial=1;
		double temp=0;
		
		// Repeats until the relative change is at most 1e-3, then squares ff so the factor itself
		// is returned.
		while(Math.abs((ff_initial-ff)/ff)>1e-3) {
			ff_initial=ff;
			temp=getAbsoluteRoughness()/getInnerDiameter()/3.7+2.51/Re/ff_initial;
			temp=-2*Math.log10(temp);
			ff=1.0/temp;
		}		
		ff*=ff;
		return ff;		
	}
	public static void main(String args[]) {
		FrictionFactorColebrook c=new FrictionFactorColebrook(0.00375,3e-05);
		System.out.println(c.calculateFrictionFactor(1.5e4));

	}
}
