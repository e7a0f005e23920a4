/*
 * Builds the flow through a reciprocating compressor leg as a DerivativeStructure of its begin and
 * end pressures, so the caller gets the value together with its partial derivatives. The result is
 * N × 0.98 × 0.96 × the swept volume Ap*S, scaled by 1 - aerfa*((end/begin)^(1/(1.2n)) - 1). Ap is
 * the area of a circle of diameter D, set in the constructor and changed only through setAp.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public class ReciCompressor extends Leg {
    //活塞截面积
    private double Ap;
    private double aerfa;
    private int n;
    private double yabi;
    private double N;
    private double S;

    public ReciCompressor(int beginNumber, int endNumber, double aerfa, double D, double S, int n, double N) {
        super(beginNumber, endNumber);
        this.aerfa = aerfa;
        this.Ap = Math.PI / 4 * D * D;
        this.S = S;
        this.n = n;
        this.N = N;
    }

    double Vh;

    @Override
    public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
        DerivativeStructure compressorFlowFunction = null;

        yabi = 3;
        double pengzhang = 1.2;
        double lamdaV = 1 - aerfa * (Math.pow(yabi, 1 / pengzhang) - 1);
        double lamdaP = 0.98;
        double lamdaT = 0.96;

        double Vh = Ap * S;
        double const1 = lamdaP * lamdaT * Vh;
        double const2 = pengzhang * n;
        double const3 = 1 / const2;
        // The pressure ratio is raised to 1/(1.2*n); a ratio of 1 gives 1, so the bracket term
        // vanishes and the flow is const1*N.
        compressorFlowFunction = endPressure.divide(beginPressure).pow(const3);
        compressorFlowFunction = compressorFlowFunction.add(-1).multiply(aerfa);
        compressorFlowFunction = compressorFlowFunction.multiply(-1).add(1);
        // Example from main: D = 1.5 gives Ap ≈ 1.767, S = 1.4 gives Vh ≈ 2.474 and const1 ≈
        // 2.328. With aerfa = 0 the value is 2.328*450 ≈ 1047.4 for any pressures, and both
        // partial derivatives are zero.
        compressorFlowFunction = compressorFlowFunction.multiply(const1).multiply(N);
        return compressorFlowFunction;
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

    public double get_N() {return this.N;}

    /**
     * Overloaded with setN(int): a double argument sets the multiplier N, while an int argument
     * sets the exponent divisor n.
     */
    public void setN(double n) {
        N = n;
    }

    public static void main(String[] args) {
        ReciCompressor comp = new ReciCompressor(0, 0, 0, 1.5, 1.4, 3, 450);
        DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, 0.25);
        DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 4);
        System.out.println(comp.generateFlowFunction(p1, p2).getPartialDerivative(1, 0));
        System.out.println(comp.generateFlowFunction(p1, p2).getValue() * 1000000 / 24);
    }
}
