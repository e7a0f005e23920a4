/*
 * Base for friction-factor models. judgeFlowRegime sorts a Reynolds number into laminar,
 * transition or turbulent using two adjustable thresholds, and each subclass here switches on that
 * result in calculateFrictionFactor to call one of the three per-regime methods. The laminar and
 * transition formulas are shared here; the subclasses override the turbulent one, and some of them
 * read innerDiameter and absoluteRoughness.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**<p><b>管壁摩擦系数模型抽象类</b></p>
 * 该类作为管壁摩擦系数模型抽象类，方便后续摩擦系数模型的继承和方程化表达。
 * <p>可以根据传入的天然气的雷诺数，根据后继摩擦系数模型计算相应的摩擦系数
 * 
 */
public abstract class FrictionFactor {
	/**管道内径*/
	private double innerDiameter;

    /**管壁绝对粗糙度*/
    private double absoluteRoughness;

    /**层流区到过渡区、过渡区到紊流区的转折雷诺数*/
    private double lowTransitionRe = 2000;
    /**
     * Keep lowTransitionRe at or below highTransitionRe, or TRANSITION can never be returned.
     */
    private double highTransitionRe = 4000;
    
	/**层流*/
	final static int LAMINAR = 1;
	/**过渡流*/
	final static int TRANSITION = 2;
	/**紊流*/
	final static int TURBULENT = 3;

	
	/*******************************************************************
     * 
     * 类构造方法
     * 
     *******************************************************************/
    /** 构造方法 */
    public FrictionFactor(double innerDiameter, double absoluteRoughness) {
        this.innerDiameter = innerDiameter;
        this.absoluteRoughness = absoluteRoughness;
    }
	
    /** 构造方法，可通过setter方法为相关属性赋值 */
	public FrictionFactor() {}

	
	/*******************************************************************
     * 
     * 抽象方法
     * 
     *******************************************************************/
	/**根据雷诺数计算摩擦系数*/
	public abstract double calculateFrictionFactor(double Re);
	
	
	/*******************************************************************
     * 
     * 成员方法
     * 
     *******************************************************************/
	/** 计算层流区摩擦系数 */
	public double calculateLaminarFrictionFactor(double Re){
		// Re=0 passes judgeFlowRegime and yields infinity here.
		return 64 / Re;
	}
	
	/** 计算过渡区的摩擦系数 */
	public double calculateTransitionFrictionFactor(double Re){
		// For Re=2744 the cube root is 14, so the factor is 0.035.
		double ff= 0.0025*Math.pow(Re,1.0/3);
		return ff;
	}
	
	/** 计算紊流区的摩擦系数 */
	public double calculateTurbulentFrictionFactor(double Re){
		// Returns 0 unless a subclass overrides it; every subclass here overrides it.
		double ff = 0;
		return ff;
	}

    /**
     * 判断流体流动类型：层流/过渡流/紊流
     * 输入雷诺数，输出流动类型的常量值
     */
    public int judgeFlowRegime(double Re) {
		// The bounds are half-open: with the default thresholds, Re=2000 is TRANSITION and Re=4000
		// is TURBULENT. A negative Re throws.
		if (Re < 0)
			throw new RuntimeException("雷诺数小于零，请重新输入");
		else if (Re < lowTransitionRe)
			return LAMINAR;
		else if (Re < highTransitionRe)
			return TRANSITION;
		else
			return TURBULENT;
	}
    
    
    /*******************************************************************
     * 
     * getter&&&&&setter方法
     * 
     *******************************************************************/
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
