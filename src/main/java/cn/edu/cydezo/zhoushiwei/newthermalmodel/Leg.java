/*
 * Abstract pipe segment between two 1-based node numbers. Subclasses supply the flow as a
 * differentiable function of the two end pressures, and the temperature drop along the segment.
 * The base class stores the latest flow and end temperatures that the network solvers write back
 * after each evaluation.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public abstract class Leg {
    //管段起始节点
    private int beginNumber;
    //管段终点节点
    private int endNumber;
    //管段进口温度
    private double beginTemperature;
    //管段出口温度
    private double endTemperature;
    //管段流量（单位取决于具体实现）
    private double flow;
    //管段温降
    private double temperatureDrop;
    //管段含气率
    private double gasMassContent;

    public Leg(int beginNumber, int endNumber) {
        this.beginNumber = beginNumber;
        this.endNumber = endNumber;
    }

    /**
     * NodeFunctions calls this with the pressure arguments of the begin and end nodes and stores
     * the value through setFlow. A positive result therefore means flow from begin to end.
     */
    public abstract DerivativeStructure generateFlowFunction(
            DerivativeStructure beginPressure,
            DerivativeStructure endPressure);

    /**
     * NetworkThermalCalculation passes the pressures in flow order, which for a reversed leg is
     * end then begin. This is separate from the no-argument getter, which only returns the stored
     * field.
     */
    public abstract double getTemperatureDrop(double beginPressure, double endPressure);


    public int getBeginNumber() {
        return beginNumber;
    }

    public void setBeginNumber(int beginNumber) {
        this.beginNumber = beginNumber;
    }

    public int getEndNumber() {
        return endNumber;
    }

    public void setEndNumber(int endNumber) {
        this.endNumber = endNumber;
    }

    public double getBeginTemperature(){
        return beginTemperature;
    }

    public void setBeginTemperature(double beginTemperature) {
        this.beginTemperature = beginTemperature;
    }

    public double getEndTemperature() {
        return endTemperature;
    }

    public void setEndTemperature(double endTemperature) {
        this.endTemperature = endTemperature;
    }

    public double getFlow() {
        return flow;
    }

    public void setFlow(double flow) {
        this.flow = flow;
    }

    public double getTemperatureDrop() {return temperatureDrop;}

    public void setTemperatureDrop(double temperatureDrop) {this.temperatureDrop = temperatureDrop;}

    public double getGasMassContent() { return gasMassContent; }

    public void setGasMassContent(double gasMassContent) { this.gasMassContent = gasMassContent; }
}
