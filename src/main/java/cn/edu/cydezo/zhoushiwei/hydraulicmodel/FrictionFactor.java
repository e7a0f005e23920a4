/*
 * Base class for friction-factor correlations: it stores inner diameter and absolute roughness and
 * sorts a Reynolds number into laminar, transition or turbulent bands set by two adjustable
 * thresholds. It supplies the laminar and transition formulas. Subclasses implement
 * calculateFrictionFactor by calling judgeFlowRegime and dispatching to one of the three regime
 * methods, and they override the turbulent formula.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 
 * 用以计算管道摩擦系数的类
 *
 */
public abstract class FrictionFactor {
	/**
	 * 管道的内径，单位为m
	 */
	private double innerDiameter;
	/**
	 * 管道的绝对粗糙度，单位为m
	 */
	private double absoluteRoughness;

	/**
	 * The bands are half-open: Re < low is laminar, low ≤ Re < high is transition, and anything
	 * else is turbulent. If a setter puts low at or above high, the transition band is empty.
	 */
	private double lowTransitionRe = 2000.0;// 表示层流转换为过渡段的临界雷诺数
	private double highTransitionRe = 4000.0;// 表示过渡段转换为紊流的高临界雷诺数
	
	static final int LAMINAR = 1;//层流
	static final int TRANSITION = 2;//过渡段
	static final int TURBULENT = 3;//紊流
	
	/**
	 * 
	 * @param innerDiameter
	 *            管道的内径，单位为m
	 * @param absoluteRoughness
	 *            管道的绝对粗糙度，单位为m
	 */
	public FrictionFactor(double innerDiameter, double absoluteRoughness) {
		this.innerDiameter = innerDiameter;
		this.absoluteRoughness = absoluteRoughness;
	}

	/**
	 * 无参构造器，由内径和绝对粗糙度均为0来构造该对象
	 */
	public FrictionFactor(){
	}

	/**
	 * 
	 * 计算管道摩擦系数
	 * 
	 * @param Re
	 *            雷诺数
	 * 
	 * @return 管道摩擦系数
	 */
	public abstract double calculateFrictionFactor(double Re);

	/**
	 * 
	 * 计算层流区的管道摩擦系数
	 * 
	 * @param Re
	 *            雷诺数
	 * 
	 * @return 层流区的管道摩擦系数
	 */
	public double calculateLaminarFrictionFactor(double Re) {
		// Re = 1000 gives 0.064; Re = 0, which judgeFlowRegime accepts, gives positive infinity.
		return 64.0 / Re;
	}

	/**
	 * 
	 * 计算过渡流区的管道摩擦系数
	 * 
	 * @param Re
	 *            雷诺数
	 * 
	 * @return 过渡流区的管道摩擦系数
	 */
	public double calculateTransitionFrictionFactor(double Re) {
		// Re = 3000 gives 2.5e-3 × 14.42 ≈ 0.036.
		return 2.5E-3 * Math.pow(Re, 1.0 / 3.0);
	}

	/**
	 * 
	 * 计算湍流区的管道摩擦系数
	 * 
	 * @param Re
	 *            雷诺数
	 * 
	 * @return 湍流区的管道摩擦系数
	 */
	public double calculateTurbulentFrictionFactor(double Re) {
		// Returns 0 here; the Colebrook, FormerSU, PanA, PanB and Weymouth subclasses override it.
		return 0;
	}

	/**
	 * 
	 * 判断流型
	 * @param Re 雷诺数
	 * @return 流型，1为层流，2为过渡段，3为湍流
	 */
	public int judgeFlowRegime(double Re) {
		// Negative Re throws; a NaN fails every comparison and falls through to TURBULENT.
		if (Re < 0) {
			throw new RuntimeException("雷诺数小于零，请重新输入");
		}else if(Re < lowTransitionRe){
			return LAMINAR;
		}else if(Re < highTransitionRe){
			return TRANSITION;
		}else{
			return TURBULENT;
		}
	}

	public double getInnerDiameter() {
		return innerDiameter;
	}

	public void setInnerDiameter(double innerDiameter) {
		this.innerDiameter = innerDiameter;
	}

	public double getAbsoluteRoughness() {
		return absoluteRoughness;
	}

	public void setAbsoluteRoughness(double absoluteRoughness) {
		this.absoluteRoughness = absoluteRoughness;
	}

	public double getLowTransitionRe() {
		return lowTransitionRe;
	}

	public void setLowTransitionRe(double lowTransitionRe) {
		this.lowTransitionRe = lowTransitionRe;
	}

	public double getHighTransitionRe() {
		return highTransitionRe;
	}

	public void setHighTransitionRe(double highTransitionRe) {
		this.highTransitionRe = highTransitionRe;
	}

}
