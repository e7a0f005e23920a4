/*
 * Models a reciprocating compressor as a network leg whose flow is a differentiable function of
 * its begin and end pressures. The flow is N·0.98·0.96·Vh·(1 − aerfa·((ep/bp)^(1/(1.2·n)) − 1)),
 * where Vh is the piston area πD²/4 times S. The DerivativeStructure arithmetic carries the
 * partial derivatives with respect to both pressures along with the value.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public class ReciCompressor extends Leg 
{
	
	
	private double Ap;
	
	private double aerfa;
	
	private double S;
	
	private int n;
	
	private double N;
	
	double Vh;
	
	/**
	 * Stores the piston area rather than D, so a later change of diameter needs setAp.
	 */
	public ReciCompressor(int id, int ie,double aerfa, double D, double S, int n, double N) {
		super(id, ie);
		this.aerfa = aerfa;
		this.Ap=Math.PI/4*D*D;
		this.S = S;
		this.n = n;
		this.N = N;
	}
	private double yabi;
	
	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure bp, DerivativeStructure ep) {
		DerivativeStructure flow = null;
		yabi=3.0;
		double pengzhang=1.2;
		double lamdaV=1.0-aerfa*(Math.pow(yabi,1.0/pengzhang)-1);

		double lamdaP = 0.98;
		 double lamdaT = 0.96;
		double Vh=Ap*S;
		
		double const1=lamdaP*lamdaT*Vh;
		
		double const2=pengzhang*n;
		double const3=1/const2;
		// Raises the pressure ratio to 1/(1.2·n); with n = 3 and ep/bp = 16 this gives 16^(1/3.6)
		// ≈ 2.16.
		flow=ep.divide(bp).pow(const3);
		flow=flow.add(-1);
		flow=flow.multiply(aerfa);
		flow=flow.multiply(-1).add(1);
		flow=flow.multiply(const1).multiply(N);

		return flow;
	}
	
	public void setAp(double ap) {
		Ap = ap;
	}
	public double getAp() {
		return Ap;
	}
	public void setAerfa(double aerfa) {
		this.aerfa = aerfa;
	}
	public double getAerfa() {
		return aerfa;
	}
	public void setS(double s) {
		S = s;
	}
	public double getS() {
		return S;
	}
	public void setN(int n) {
		this.n = n;
	}
	public int getN() {
		return n;
	}
	public double get_N() {
		return N;
	}
	public void setN(double N) {
		this.N = N;
	}
	/**
	 * With aerfa 0 the ratio term vanishes, so flow is the constant 450·0.9408·(1.76715·1.4) ≈
	 * 1047.4 and its derivative with respect to bp (variable 0) is 0.
	 */
	public static void main(String[] args) {
		ReciCompressor recicomp=new ReciCompressor(0,0,0, 1.5, 1.4, 3, 450.0);
		DerivativeStructure bp = new DerivativeStructure(2, 2, 0, 0.25);
		DerivativeStructure ep = new DerivativeStructure(2, 2, 1, 4.0);
	    System.out.println(recicomp.generateFlowFunction(bp, ep).getPartialDerivative(1, 0));
		System.out.println(recicomp.generateFlowFunction(bp, ep).getValue()*1e6/24);

	}


}
