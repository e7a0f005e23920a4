/*
 * Solves the turbulent friction factor by fixed-point iteration on an implicit equation; the
 * laminar and transition bands are inherited from FrictionFactor.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 
 * 使用Colebrook－White公式计算摩擦系数
 */
public class FrictionFactorColebrook extends FrictionFactor {
	/**
	 * 
	 * @param innerDiameter
	 *            管道的内径，单位为m
	 * @param absoluteRoughness
	 *            管道的绝对粗糙度，单位为m
	 */
	public FrictionFactorColebrook(double innerDiameter, double absoluteRoughness) {
		super(innerDiameter, absoluteRoughness);
	}

	/**
	 * 无参构造器，由内径和绝对粗糙度均为0来构造该对象
	 */
	public FrictionFactorColebrook(){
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
		// Not reached, because judgeFlowRegime returns only the three constants or throws.
		default:
			throw new RuntimeException("流型不正确，请重新输入");
		}
	}

	public double calculateTurbulentFrictionFactor(double Re) {
		// During the loop, ff holds the square root of the friction factor. Each pass computes
		// 1/(-2·log10(ε/D/3.7 + 2.51/(Re·ff_prev))) until the relative change is at most 1e-3, and
		// the square is returned. ff_initial = 1 makes the first test (0.7/0.3) run at least one
		// pass.
		double ff = 0.3;//用初始值0.3完成第1次迭代
		double ff_initial=1;
		double temp=0;
		while(true){
			if(Math.abs((ff_initial-ff)/ff)>1e-3){
				ff_initial=ff;
			}else{
				break;
			}
			temp=this.getAbsoluteRoughness()/this.getInnerDiameter()/3.7+2.51/Re/ff_initial;
			temp=-2*Math.log10(temp);
			ff=1/temp;
		}	
		ff=ff*ff;
		return ff ;
	}

	public static void main(String[] args) {
		FrictionFactorColebrook c=new FrictionFactorColebrook(0.00375,3.0E-5);
		System.out.println(c.calculateFrictionFactor(15000));
	}
}
