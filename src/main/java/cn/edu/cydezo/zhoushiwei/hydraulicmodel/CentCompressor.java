/*
 * Models a centrifugal compressor as a network leg whose flow follows from the pressure ratio
 * across it and the constants a and b, returned as a DerivativeStructure so callers also get
 * derivatives with respect to both pressures.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

/**
 离心压缩机模型
 除了必须的输入输出接点，离心压缩机模型需要提供压缩机A,B两个值
 **/
public class CentCompressor extends Leg {
	
	/* 压缩机常数 */
	private double a;
	private double b;
	
	/**
	 * 构造函数
	 */
	public CentCompressor(int beginNumber, int endNumber, double a, double b) {
		super(beginNumber, endNumber);
		
		this.a = a;
		this.b = b;
	}
	
	//由压缩机常数a、b和两端压力比生成流量函数：sqrt((a-(大/小)^2)/b)，方向由两端压力决定
	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure,
			DerivativeStructure endPressure) {
		
		DerivativeStructure compressorFlowFunction = null;		
		// Ends as +1 when begin pressure is at most end pressure and -1 otherwise, so the root
		// below always sees larger over smaller.
		int direction = +1;
		
		//当前管段中的输入输出节点压力没有按大小排列，需要对其进行临时排列
		//若小减大，表示增压气流
		//若大减小，表示减压气流
		if (beginPressure.getValue() > endPressure.getValue()) {
			DerivativeStructure t = null;
			t = beginPressure;
			beginPressure = endPressure;
			endPressure = t;
			direction =  - direction;
		}
	
		// With a = 1.17, b = -25, begin 2, end 3: ratio 1.5, squared 2.25, (1.17 - 2.25) / -25 =
		// 0.0432, root about 0.208, returned as +0.208; swapped pressures give -0.208. A negative
		// (a - ratio^2) / b gives NaN.
		compressorFlowFunction =  endPressure.divide(beginPressure).pow(2);  //(大/小)^2
		compressorFlowFunction = compressorFlowFunction.negate().add(a);   //a-(大/小)^2
		compressorFlowFunction = compressorFlowFunction.divide(b).pow(0.5);  //开平方
		
		//调整压缩机方向
		compressorFlowFunction = compressorFlowFunction.multiply(direction);
		
		return compressorFlowFunction;
	}
	
	/* getters/setters */
	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getB() {
		return b;
	}

	public void setB(double b) {
		this.b = b;
	}

	public static void main(String[] args) {
		
		CentCompressor comp = new CentCompressor(0, 0, 1.17, -25);
		
		//2个自变量，最高2阶偏导数
		DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, -0.25);
		DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 4);
		// getPartialDerivative(1, 0) is the first derivative with respect to p1, the free
		// parameter at index 0.
		System.out.println(comp.generateFlowFunction(p1, p2).getPartialDerivative(1, 0));
		System.out.println(comp.generateFlowFunction(p1, p2).getValue() * 1e6/24);
	}
	
	

}
