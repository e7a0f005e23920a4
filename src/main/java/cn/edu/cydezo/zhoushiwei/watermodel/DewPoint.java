/*
 * Finds the temperature at which water in a gas of given composition and water content reaches
 * saturation at a fixed pressure. It looks for the zero of the gas-minus-liquid water fugacity
 * difference from PREquation: first 1% temperature steps from 223.15 K until the sign changes,
 * then bisection. The result is stored in dewPoint, in kelvin.
 */
package cn.edu.cydezo.zhoushiwei.watermodel;

public class DewPoint {
    private double pressure;
    private double dewPoint; // 单位：K
    private double saturatedWater; // 单位：mg/Nm3
    private double[] component;

    public DewPoint(double pressure, double saturatedWater, double[] component) {
        this.pressure = pressure;
        this.saturatedWater = saturatedWater;
        this.component = component;
    }

    /**
     * Each trial temperature gets a new PREquation, with getFugacity called before the water
     * fugacities are read; the mole fractions stay fixed across all trials.
     */
    public void calculateDewPoint() throws Exception {
        double[] gasMoleFraction = new double[26];
        double error = 1e-6;
        double lb;
        double ub;
        double f1, f2;
        int count = 0;

        // 获取初始夹点
        ub = 223.15;
        for (int i = 0; i < 25; i++) {
            // With a = 41.574 and b = saturatedWater / 18000, each dry fraction becomes a*z/(a+b)
            // and water b/(a+b), so fractions summing to one still do; for main's 128, water is
            // about 0.007111/41.581 ≈ 1.71e-4. Only the first 25 entries of component are read.
            gasMoleFraction[i] = 41.574 * component[i] / (41.574 + saturatedWater / 18000);
        }
        gasMoleFraction[25] = saturatedWater / (18000 * (41.574 + saturatedWater / 18000));
        PREquation e1 = new PREquation(pressure, ub, gasMoleFraction);
        e1.getFugacity();
        f2 = e1.getGasFugacityOfWater() - e1.getLiquidFugacityOfWater();
        do {
            lb = ub;
            f1 = f2;
            // A positive difference raises the temperature 1%, otherwise lowers it 1%, e.g. 223.15
            // K to 225.38 K or 220.92 K, until two successive trials differ in sign.
            if (f1 > 0) {
                ub = 1.01 * lb;
            } else {
                ub = 0.99 * lb;
            }
            e1 = new PREquation(pressure, ub, gasMoleFraction);
            e1.getFugacity();
            f2 = e1.getGasFugacityOfWater() - e1.getLiquidFugacityOfWater();
        } while (f1 * f2 > 0);
        // Puts the lower temperature in lb, keeping each difference with its bound.
        if (lb > ub) {
            double temp1 = ub;
            double temp2 = f2;
            ub = lb;
            f2 = f1;
            lb = temp1;
            f1 = temp2;
        }

        // 二分法
        while (true) {
            dewPoint = (lb + ub) / 2;
            PREquation e2 = new PREquation(pressure, (lb + ub) / 2 , gasMoleFraction);
            e2.getFugacity();
            double f = e2.getGasFugacityOfWater() - e2.getLiquidFugacityOfWater();
            // Keeps lb on the positive side and ub on the negative side; an exactly zero
            // difference moves neither bound but then passes the tolerance test.
            if (f > 0) {
                lb = (lb + ub) / 2;
                f1 = f;
            } else if (f < 0) {
                ub = (lb + ub) / 2;
                f2 = f;
            }
            count += 1;
            // The cap is checked before the tolerance, so the 1001st midpoint throws even if it
            // has converged.
            if (count> 1000) {
                throw new Exception("气体水露点计算不收敛");
            }
            if (Math.abs(f) < error) {
                // Prints Celsius while the field keeps kelvin.
                System.out.println("水露点为" + (dewPoint - 273.15) + "℃");
                break;
            }
        }
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getSaturatedWater() {
        return saturatedWater;
    }

    public void setSaturatedWater(double saturatedWater) {
        this.saturatedWater = saturatedWater;
    }

    public double[] getComponent() {
        return component;
    }

    public void setComponent(double[] component) {
        this.component = component;
    }

    public static void main(String[] args) throws Exception {
        double[] component = new double[]{0.9907, 0.0093, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        DewPoint dewPoint = new DewPoint(7.07, 128, component);
        dewPoint.calculateDewPoint();
    }
}
