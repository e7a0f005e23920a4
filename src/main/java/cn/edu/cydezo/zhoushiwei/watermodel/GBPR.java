/*
 * Finds the saturated water content of a gas at a fixed pressure and temperature by searching for
 * the water mole fraction at which PREquation gives equal liquid and gas water fugacities.
 * getWaterContent brackets the root by scaling a trial fraction from 1e-6, bisects the bracket,
 * and restarts with larger scaling steps when bisection passes 1000 midpoints. The final fraction
 * is converted to mg/Nm3 in saturatedWater. getFugacityDifference builds each trial composition
 * from component and stores it in gasMoleFraction, so that field ends up holding the last trial's
 * composition.
 */
package cn.edu.cydezo.zhoushiwei.watermodel;

import java.util.Arrays;

public class GBPR {
    private double pressure;
    private double temperature; // 单位：K
    private double saturatedWater; // 单位：mg/Nm3
    private double[] component;
    private double[] gasMoleFraction;

    public GBPR(double pressure, double temperature, double[] component) {
        this.pressure = pressure;
        this.temperature = temperature;
        this.component = component;
    }

    public void getWaterContent() throws Exception {
        double waterFraction = 0;
        int countMax = 0;

        while (true) {
            countMax = countMax + 1;
            // Attempt k steps by ratios 1+0.01k and 1-0.01k, so the first attempt uses 1.01 and
            // 0.99; the counter reaching 100 throws, allowing 99 attempts, each restarting from
            // yw_lb = 1e-6.
            if (countMax >= 100) {
                throw new Exception("气体饱和含水量计算不收敛");
            }

            double error = 1e-6;
            double yw_lb = 0.000001; // 初始下限
            double yw_ub;
            double f_lb;
            double f_ub;

            // 夹点法
            double d1 = 1+ 0.01 * countMax; // 向右移动比例
            double d2 = 1 - 0.01 * countMax; // 向左移动比例

            while (true) {
                f_lb = getFugacityDifference(yw_lb);
                // A positive difference, liquid above gas, moves the trial up by d1, otherwise
                // down by d2; the lower point advances only while the sign holds, and the loop
                // ends once the two points straddle zero or a difference is exactly zero.
                if (f_lb > 0) {
                    yw_ub = d1 * yw_lb;
                    f_ub = getFugacityDifference(yw_ub);
                    if (f_ub > 0) {
                        yw_lb = yw_ub;
                    }
                } else {
                    yw_ub = d2 * yw_lb;
                    f_ub = getFugacityDifference(yw_ub);
                    if (f_ub < 0) {
                        yw_lb = yw_ub;
                    }
                }
                if (f_lb * f_ub > 0) {
                    continue;
                }  else {
                    break;
                }
            }
            // 对上下限排列
            if (yw_lb > yw_ub) {
                double temp1 = yw_ub;
                double temp2 = f_ub;
                yw_ub = yw_lb;
                f_ub = f_lb;
                yw_lb = temp1;
                f_lb = temp2;
            }

            // 二分法
            int count = 0;
            while (true) {
                count = count + 1;
                waterFraction = (yw_lb + yw_ub) / 2;
                double f_gb = getFugacityDifference(waterFraction);
                // A zero difference is treated as negative and moves the upper bound.
                if (f_gb > 0) {
                    yw_lb = waterFraction;
                    f_lb = f_gb;
                } else {
                    yw_ub = waterFraction;
                    f_ub = f_gb;
                }

                // Leaving at count 1001 skips the tolerance test, and the check after the loop
                // then triggers a retry with larger steps; any count up to 1000 means the
                // tolerance was met.
                if (count > 1000) {
                    break;
                }

                if (Math.abs(f_gb) < error) {
                  break;
                }
            }
            // 跳出循环
            if (count <= 1000) {
                break;
            }
        }
        // 饱和含水量转化
        saturatedWater = waterFraction * 41.57 * 18 * 1000 / (1 - waterFraction); // 单位：mg/Nm3
     }

    public double getFugacityDifference(double waterFraction) {
        // Arrays.copyOf pads a shorter component with zeros or cuts a longer one to 26 entries.
        gasMoleFraction = Arrays.copyOf(component, 26); // 每次由原组成计算，与之前的调用无关
        double sum = 0;
        for (int i = 0; i < 26; i++) {
            sum += gasMoleFraction[i];
        }
        for (int i = 0; i < 26; i++) {
            // Normalises by the sum and scales by 1 - waterFraction; for {0.9, 0.1} and 0.01 this
            // gives 0.891 and 0.099.
            gasMoleFraction[i] = gasMoleFraction[i] / sum * (1 - waterFraction);
        }
        // Entry 25 is the water slot; any value it had in component still counted in the sum but
        // is replaced here.
        gasMoleFraction[25] = waterFraction;
        PREquation prEquation = new PREquation(pressure, temperature, gasMoleFraction);
        prEquation.getFugacity();
        // Sign is liquid minus gas, the reverse of the difference used in DewPoint.
        double fugacityDifference = prEquation.getLiquidFugacityOfWater() - prEquation.getGasFugacityOfWater();
        return fugacityDifference;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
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

    public double[] getGasMoleFraction() {
        return gasMoleFraction;
    }

    public void setGasMoleFraction(double[] gasMoleFraction) {
        this.gasMoleFraction = gasMoleFraction;
    }
}
