/*
 * Only the turbulent formula differs: f = 0.067·(158/Re + 2ε/D)^0.2. Diameter and roughness must
 * therefore be given through the only constructor.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**<p><b>苏联天然气长输管道计算方程</b></p>
 * <p>苏联天然气管道计算公式。
 * 该类继承自摩擦系数抽象类，并对相关的父类方法进行了重写
 * 
 * 
 */
public class FrictionFactorFormerSU extends FrictionFactor {

	public FrictionFactorFormerSU(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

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
		// With ε/D = 0 and Re = 15800, 158/Re = 0.01 and f ≈ 0.067·0.398 ≈ 0.0267.
		ff = 0.067 * Math.pow(158 / Re + 2 * 
			this.getAbsoluteRoughness() / this.getInnerDiameter(), 0.2);
		
		return ff;
	}

	public static void main(String[] args) {

	}
}
