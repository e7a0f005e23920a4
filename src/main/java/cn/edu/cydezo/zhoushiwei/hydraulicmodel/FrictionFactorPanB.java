/*
 * Friction factor whose turbulent branch is the power law 0.0147·Re^-0.0392, which depends on Re
 * alone, so diameter and roughness do not affect it. The laminar and transition bands come from
 * FrictionFactor.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

public class FrictionFactorPanB extends FrictionFactor {

	/**
	 * @param innerDiameter
	 *            管道的内径，单位为m
	 * @param absoluteRoughness
	 *            管道的绝对粗糙度，单位为m
	 */
	public FrictionFactorPanB(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

	/**
	 * 无参构造器，由内径和绝对粗糙度均为0来构造该对象
	 */
	public FrictionFactorPanB(){
	}

	public double calculateFrictionFactor(double Re) {
		int flowRegime = judgeFlowRegime(Re);
		switch (flowRegime) {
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

	public double calculateTurbulentFrictionFactor(double Re) {
		return 0.0147*Math.pow(Re, -0.0392);
	}

	public static void main(String[] args) {
		// Re = 100000 is turbulent, so this prints about 0.0147 × 0.637 ≈ 0.00936.
		FrictionFactor ff=new FrictionFactorPanB(2,3.0E-5);
		System.out.println(ff.calculateFrictionFactor(100000));
	}

}
