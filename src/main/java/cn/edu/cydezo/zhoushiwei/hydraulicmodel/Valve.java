/*
 * Computes the gas flow through a valve leg as a DerivativeStructure of its two node pressures. It
 * uses a square-root pressure-drop law whose friction factor is refined by fixed-point iteration
 * on the Reynolds number. Density comes from the gas at a weighted mean pressure, and the
 * pressures are swapped when flow runs backwards. The last iteration's structure is returned, and
 * Re, ff and density are left in fields for the getters.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public class Valve extends Leg {
    private double diameter;
    private double L;
    private double avgTemperature;
    /**
     * ff, Re and density are overwritten by every generateFlowFunction call.
     */
    private double ff;
    private double Re;
    private double density;
    private FrictionFactor frictionFactor;
    private Gas gas;

    /**
     * @param diameter  unit:m
     * @param L         unit:km
     * @param frictionFactor
     */
    public Valve(int beginNumber, int endNumber, double diameter, double L, double avgTemperature, Gas gas, FrictionFactor frictionFactor) {
        super(beginNumber, endNumber);
        this.diameter = diameter;
        this.L = L;
        this.avgTemperature = avgTemperature;
        this.gas = gas;
        this.frictionFactor = frictionFactor;
    }

    @Override
    public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {

        double avgPressure = calculateAvgPressure(beginPressure, endPressure);//pay attention: avgPressure is MPa
        this.density = gas.getDensity(avgPressure * 1000,avgTemperature);
        int direction = 1;
        // Swapping keeps the difference under the square root non-negative, and direction restores
        // the sign. The derivatives still refer to the original variables, because each structure
        // carries its own variable index.
        if (beginPressure.getValue()< endPressure.getValue()){
            DerivativeStructure t = null;
            t = beginPressure;
            beginPressure = endPressure;
            endPressure = t;
            direction = -1;
        }

        DerivativeStructure valveFlowFunction = null;
        //intial value
        double flowCurrent = 1;
        // Starting flowCurrent at 1 and flow at 10 makes the first relative change 9, so the loop
        // always runs at least once.
        double flow = 10;
        ff = 0.01;
        int i = 0;
        while (Math.abs((flowCurrent - flow) / flowCurrent) > 1e-6) {
            flowCurrent = flow;

            //计算Re
            if (i == 0) {
                //代表直接采用初值ff
            } else {
                // Re uses the absolute value of the previous flow, since direction can make that
                // flow negative.
                this.Re = calculateRe(Math.abs(flowCurrent));
                ff = frictionFactor.calculateFrictionFactor(Re);
            }

            double const1 = Math.pow(diameter, 5) * Math.pow(Math.PI, 2);
            const1 = const1 / (2.4 * ff * this.L * 1000.0 * this.density);
            // Pressure is scaled by 1e6 (MPa to Pa) and L by 1000 (km to m). ff and density enter
            // as plain numbers, so the partial derivatives treat them as fixed.
            valveFlowFunction = beginPressure.subtract(endPressure).multiply(const1 * 1000000);
            // 10E-7 * 24 * 3600 equals 0.0864, that is 86400 seconds per day times 1e-6.
            valveFlowFunction = valveFlowFunction.pow(0.5).multiply(direction * 10E-7 * 24.0 * 3600);
            flow = valveFlowFunction.getValue();
            i++;
        }
        return valveFlowFunction;
    }

    public double calculateAvgPressure(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
        double beginPres = beginPressure.getValue();
        double endPres = endPressure.getValue();
        // Example from main: begin 0.25 and end 4 give 16/4.25 ≈ 3.765, plus 0.25 ≈ 4.015, times
        // 2/3 ≈ 2.676 MPa. Only plain values are used, so this mean carries no derivatives.
        double avgPressure = Math.pow(endPres,2)/(beginPres + endPres);
        avgPressure = beginPres + avgPressure;
        avgPressure = (2.0/3.0)*avgPressure;
        return avgPressure;
    }

    private double calculateRe(double flowRate) {
        // flowRate is converted from millions per day to per second by 1E06/24/3600 before the
        // factor 1.536, specific gravity, diameter and viscosity are applied.
        double Re = 1.536 * flowRate * 1E06 / 24 / 3600 * this.gas.getSpecGrav() / this.diameter / this.gas.getViscosity();
        return Re;
    }

    public double getDiameter() {
        return diameter;
    }

    public void setDiameter(double diameter) {
        this.diameter = diameter;
    }

    public double getL() {
        return L;
    }

    public void setL(double l) {
        L = l;
    }

    public double getAvgTemperature() {
        return avgTemperature;
    }

    public void setAvgTemperature(double avgTemperature) {
        this.avgTemperature = avgTemperature;
    }

    public double getFf() {
        return ff;
    }

    public void setFf(double ff) {
        this.ff = ff;
    }

    public double getRe() {
        return Re;
    }

    public void setRe(double re) {
        Re = re;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public FrictionFactor getFrictionFactor() {
        return frictionFactor;
    }

    public void setFrictionFactor(FrictionFactor frictionFactor) {
        this.frictionFactor = frictionFactor;
    }

    public Gas getGas() {
        return gas;
    }

    public void setGas(Gas gas) {
        this.gas = gas;
    }

    public static void main(String[] args) {
        double[] com = new double[]{1, 0, 0, 0, 0, 0, 0, 0, 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        Gas gas = new Gas(com, 1.10125E-5);
        FrictionFactor frictionFactor = new FrictionFactorWeymouth(0.3,2.54E-5);
        Valve valve = new Valve(7,8,0.3,1.4,298.15, gas, frictionFactor);
        DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, 0.25);
        DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 4);
        // p1 is variable 0 and p2 is variable 1 of a two-variable, order-2 structure, so
        // getPartialDerivative(1, 0) is the derivative with respect to p1. Because p1 < p2 here,
        // the flow comes back negative.
        System.out.println(valve.generateFlowFunction(p1,p2).getPartialDerivative(1,0));
        System.out.println(valve.generateFlowFunction(p1,p2).getValue()*1000000/24);
    }
}
