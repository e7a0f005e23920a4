/*
 * The turbulent factor depends only on the inner diameter, f = 0.009407·D^(−1/3), so Re only
 * selects the regime.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**<p><b>W公式</b></p>
 * <p>W公式是天然气输送管道计算过程中常用的计算公式。该类继承自摩擦系数抽象类，并对相关的父类方法进行了重写
 * <p>父类方法包括计算摩擦系数以及计算紊流区的摩擦系数
 * 
 */
public class FrictionFactorWeymouth extends FrictionFactor {

	public FrictionFactorWeymouth(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

	public FrictionFactorWeymouth() {}

	/**根据雷诺数计算摩擦系数*/
	public double calculateFrictionFactor(double Re) {
		/* 判断流态 */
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
		double ff = 0;
		
		/* 使用Weymouth模型，仅与管道内径有关 */
		ff = 0.009407 * Math.pow(this.getInnerDiameter(), -1.0/3);
		
		return ff;
	}
}
