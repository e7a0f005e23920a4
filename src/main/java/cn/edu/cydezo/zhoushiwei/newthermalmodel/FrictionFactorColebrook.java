/*
 * Colebrook model: the turbulent factor is found by fixed-point iteration on the square root of
 * the friction factor, using the diameter and roughness stored on the base class.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**<p><b>Colebrook（科尔布鲁克）模型</b></p>
 * 科尔布鲁克模型是气体输送中较为常见的摩擦系数模型。该类继承自摩擦系数抽象类，并重写了紊流区的模型公式
 * <p>紊流区摩擦系数应采用迭代法计算，开始猜测一个系数值，代入方程中，计算计算值，与假设值进行比较，如果相对误差大于预设计算精度，将计算得到的摩擦系数代入继续计算直到误差满足要求
 * 
 * 
 */
public class FrictionFactorColebrook extends FrictionFactor {

    public FrictionFactorColebrook(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

    /** 构造方法，可通过setter方法为相关属性赋值 */
	public FrictionFactorColebrook() {}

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
		double ff = 0.300;
		double ff_initial = 1.000;
		double temp = 0;

		// ff holds sqrt(f), starting from 0.3. Each pass applies 1/sqrt(f) = −2·log10(ε/D/3.7 +
		// 2.51/(Re·sqrt(f))) until the relative change is at most 0.1%, and the result is then
		// squared. In main (ε/D=0.008, Re=15000) the first pass gives about 0.195.
		while(Math.abs((ff_initial - ff) / ff ) > 0.001) {
			ff_initial = ff;
			/* 采用科尔布鲁克方程计算摩擦系数的平方根 */
			temp = this.getAbsoluteRoughness() / this.getInnerDiameter() / 3.7 + 
					2.51 / Re / ff_initial;
			temp = -2 * Math.log10(temp);
			
			ff = 1 / temp;
		}

		ff = ff * ff;
		return ff;
	}

	public static void main(String[] args) {
		FrictionFactorColebrook c = new FrictionFactorColebrook(0.00375, 0.00003);
		
		System.out.println(c.calculateFrictionFactor(15000));
	}
}
