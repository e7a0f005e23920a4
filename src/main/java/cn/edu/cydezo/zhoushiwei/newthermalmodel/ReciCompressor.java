package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

/**
 * The type Reci compressor.
 */
public class ReciCompressor extends Leg {


	private int n;// 压缩机级数
	private double yabi;// 压比
	private double N;// 机组转速

	private double Ap;//活塞面积
	private double S;//活塞行程
	private double aerfa;//余隙容积比  0.15~0.08
	
	double Vh;//气缸工作容积
	
	/**
	 * Instantiates a new Reci compressor.
	 */
	public ReciCompressor(int beginNodeNumber,int endNodeNumber,double aerfa,double D,double S,int n,double N) {
		super(beginNodeNumber,endNodeNumber);
		this.aerfa = aerfa;
		// Only the piston area is kept; the diameter itself is not stored. For D = 1.5, Ap =
		// PI/4*2.25 = 1.767.
		Ap = Math.PI/4*D*D;//0.25*PI*D*D
		this.S = S;
		this.n = n;
		this.N = N;
	}



	/**
	 * Generate flow function derivative structure.
	 *
	 * @param beginPressure the begin pressure
	 * @param endPressure   the end pressure
	 * @return the derivative structure
	 */
	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure){
		DerivativeStructure compressorFlowFunction = null;
		// The ratio is reset to 3.0 on every call, so lamdaV here never follows the pressures
		// passed in.
		yabi = 3.0;
		double pengzhang = 1.2;//膨胀指数
		// With aerfa = 0.1: 3^(1/1.2) = 2.498, so lamdaV = 1 - 0.1*1.498 = 0.850.
		double lamdaV = 1-aerfa*(Math.pow(yabi,1/pengzhang)-1);//容积系数0.9~0.95

		double lamdaP = 0.98;//气阀压力损失系数
		double lamdaT = 0.96;//吸气加热系数
		//拆分公式
		double Vh = Ap*S; //气缸实际工作容量
		//系数
		double const1 = lamdaP*lamdaT*Vh;
		double const2 = pengzhang*n;
		// The exponent is 1/(1.2*n); for n = 3 it is 1/3.6 = 0.278.
		double const3 = 1/const2;

		//后段
		compressorFlowFunction = endPressure.divide(beginPressure).pow(const3);
		compressorFlowFunction  = compressorFlowFunction.add(-1).multiply(aerfa);
		compressorFlowFunction = compressorFlowFunction.multiply(-1).add(1);
		// With aerfa = 0 the flow no longer depends on pressure. D = 1.5, S = 1.4 and N = 450 give
		// 0.9408*2.474*450 = 1047.4.
		compressorFlowFunction = compressorFlowFunction.multiply(const1).multiply(N);
		return compressorFlowFunction;
	} 

	/**
	 * Gets temperature drop.
	 *
	 * @param beginPressure the begin pressure
	 * @param endPressure   the end pressure
	 * @return the temperature drop
	 */
	@Override
	public double getTemperatureDrop(double beginPressure, double endPressure){
		double temperatureDrop = 0.0;//[℃]
		// Stored through the setter as well, so the leg's saved drop matches the returned zero.
		this.setTemperatureDrop(temperatureDrop);
		return temperatureDrop;
	}

    /*Getters and Setters*/

	/**
	 * Sets ap.
	 *
	 * @param Ap the ap
	 */
	public void setAp(double Ap) {
		this.Ap = Ap;
	}

	/**
	 * Gets ap.
	 *
	 * @return the ap
	 */
	public double getAp() {
		return this.Ap;
	}


	/**
	 * Sets aerfa.
	 *
	 * @param aerfa the aerfa
	 */
	public void setAerfa(double aerfa) {
		this.aerfa = aerfa;
	}

	/**
	 * Gets aerfa.
	 *
	 * @return the aerfa
	 */
	public double getAerfa() {
		return this.aerfa;
	}

	/**
	 * Sets s.
	 *
	 * @param S the s
	 */
	public void setS(double S) {
		this.S = S;
	}

	/**
	 * Gets s.
	 *
	 * @return the s
	 */
	public double getS() {
		return this.S;
	}

	/**
	 * Sets n.
	 *
	 * @param n the n
	 */
	public void setN(int n) {
		this.n = n;
	}

	/**
	 * Gets n.
	 *
	 * @return the n
	 */
	public int getN() {
		return this.n;
	}

	/**
	 * Get  n double.
	 *
	 * @return the double
	 */
	public double get_N() {
		return this.N;
	}

	/**
	 * Sets n.
	 *
	 * @param N the n
	 */
	public void setN(double N) {
		// An int argument selects setN(int), which sets n rather than N.
		this.N= N;
	}



	/**
	 * The entry point of application.
	 *
	 * @param args the input arguments
	 */
	public static void main(String[] args){
		ReciCompressor comp = new ReciCompressor(0,0,0.0,1.5,1.4,3,450);
		DerivativeStructure p1 = new DerivativeStructure(2,2,0,0.25);
		DerivativeStructure p2 = new DerivativeStructure(2,2,1,4.0);
		System.out.println(comp.generateFlowFunction(p1,p2).getPartialDerivative(1,0));
		System.out.println(comp.generateFlowFunction(p1,p2).getValue()*1e6/24);
	}


}
