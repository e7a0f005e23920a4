/*
 * The turbulent factor depends on Re alone, f = 0.0147·Re^−0.0392, so the stored diameter and
 * roughness play no part in it.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**<p><b>潘B模型</b></p>
 * <p>潘B模型是天然气管道计算公式。该类继承自摩擦系数抽象类，并对相关的父类方法进行了重写
 * <p>父类方法包括计算摩擦系数以及计算紊流区的摩擦系数
 * 
 */
public class FrictionFactorPanB extends FrictionFactor {

	public FrictionFactorPanB(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

	public FrictionFactorPanB() {}

	/**根据雷诺数计算摩擦系数*/
	public double calculateFrictionFactor(double Re) {
		int flowRegime = judgeFlowRegime(Re);
		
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
	
	/** 计算紊流区的摩擦系数 */
	public double calculateTurbulentFrictionFactor(double Re) {
		// For main's Re = 100000 this gives about 0.0147·0.637 ≈ 0.0094. The exponent is small, so
		// the factor changes slowly with Re.
		double ff = 0.0147 * Math.pow(Re, -0.0392);
		return ff;
	}

	public static void main(String[] args) {
		FrictionFactor ff = new FrictionFactorPanB(2, 0.00003);
		System.out.println(ff.calculateFrictionFactor(100000));
	}
}
