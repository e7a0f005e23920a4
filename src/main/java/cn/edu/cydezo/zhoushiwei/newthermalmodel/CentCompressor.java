/*
 * Models a compressor leg whose flow is a differentiable function of its two end pressures, with a
 * and b as the coefficients of a pressure-ratio curve. generateFlowFunction returns the flow
 * together with its pressure derivatives, and getTemperatureDrop always records a zero drop on the
 * parent.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

/**<p><b>离心式压缩机类</b></p>
 * 该类的作用为模拟离心式压缩机的工作状态，即由进出口压力和压缩机参数a、b确定通过压缩机的流量。
 *
 */
public class CentCompressor extends Leg {
    
    private double a;
    private double b;

    /**
     * 构造方法
     */
    public CentCompressor(int beginNumber, int endNumber, double a, double b) {
        super(beginNumber, endNumber);
        this.a = a;
        this.b = b;
    }

    /**
     * 由进出口压力和压缩机参数a、b生成流量表达式。
     */
    @Override
    public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
        DerivativeStructure compressorFlowFunction = null;

        int direction = 1;
        
        // The swap puts the lower value in beginPressure, so endPressure/beginPressure is at least
        // 1 for positive pressures; direction -1 marks that the given begin pressure was the
        // higher one.
        if(beginPressure.getValue() > endPressure.getValue()) {
            DerivativeStructure t = null;
            t = beginPressure;
            beginPressure = endPressure;
            endPressure = t;
            direction = -1;
        }
        
        // The flow is direction × sqrt((a − ratio²)/b). In main, a=1.17, b=−25 and pressures −0.25
        // and 4 give ratio −16, then (1.17−256)/−25 ≈ 10.19, so the flow is about 3.19.
        compressorFlowFunction = endPressure.divide(beginPressure).pow(2);
        compressorFlowFunction = compressorFlowFunction.negate().add(this.a);
        compressorFlowFunction = compressorFlowFunction.divide(b).pow(0.5);
        compressorFlowFunction = compressorFlowFunction.multiply(direction);
        
        return compressorFlowFunction;
    }

    /**
     * 计算压缩机的温升，在稳定情况下不需要考虑
     */
    @Override
    public double getTemperatureDrop(double beginPressure, double endPressure) {
        double temperatureDrop = 0.0;

        super.setTemperatureDrop(temperatureDrop);

        return temperatureDrop;
    }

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

        DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, -0.25);
        DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 4);

        System.out.println(comp.generateFlowFunction(p1, p2).getPartialDerivative(1, 0));
        System.out.println(comp.generateFlowFunction(p1, p2).getValue() * 1e6 / 24);
    }
}
