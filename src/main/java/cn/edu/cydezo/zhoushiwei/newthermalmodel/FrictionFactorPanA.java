/*
 * The turbulent factor depends on Re alone, f = 0.0847·Re^−0.1461, so the stored diameter and
 * roughness play no part in it.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**<p><b>潘A模型</b></p>
 * <p>潘A模型是天然气长输管道计算公式。该类继承自摩擦系数抽象类，并对相关的父类方法进行了重写
 * <p>父类方法包括计算摩擦系数以及计算紊流区的摩擦系数
 * 
 */
public class FrictionFactorPanA extends FrictionFactor {
	
	public FrictionFactorPanA(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

	public FrictionFactorPanA() {}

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
		// For main's Re = 250000 this gives about 0.0847·0.163 ≈ 0.0138. With the default
		// thresholds, values below 4000 go to the laminar or transition formulas instead.
		double ff = 0.0847 * Math.pow(Re, -0.1461);
		return ff;
	}
	
	public static void main(String[] args) {
		FrictionFactor ff = new FrictionFactorPanA(2, 0.00003);
		System.out.println(ff.calculateFrictionFactor(250000));
	}
}
