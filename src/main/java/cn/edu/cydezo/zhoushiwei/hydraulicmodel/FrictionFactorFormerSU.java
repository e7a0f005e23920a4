/*
 * Uses a closed-form turbulent correlation, 0.067·(158/Re + 2ε/D)^0.2, which combines Reynolds
 * number and relative roughness. The lower bands come from FrictionFactor.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 
 * 使用前苏联公式计算管道摩擦系数
 */
public class FrictionFactorFormerSU extends FrictionFactor {
	/**
	 * 
	 * @param innerDiameter
	 *            管道的内径，单位为m
	 * @param absoluteRoughness
	 *            管道的绝对粗糙度，单位为m
	 */
	public FrictionFactorFormerSU(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter,absoluteRoughness);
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
		// For example, Re = 1e5 and ε/D = 1e-4 give 0.067 × 0.00178^0.2 ≈ 0.0189.
		return 0.067*Math.pow(158.0/Re+2.0*this.getAbsoluteRoughness()/this.getInnerDiameter(), 0.2);
	}

	public static void main(String[] args) {
		
	}
}
