/*
 * Wraps one Bwrs equation-of-state object built from the component array and answers gas
 * properties from it. Each property method first calls bwrs.init and then reads a result. The
 * shared Bwrs therefore holds the state of whichever call ran last. Standard density, relative
 * density and molar mass all chain on a fixed init at 101.325 and 293.15.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Bwrs;

public class Gas {
    //天然气组分
    private double[] component;
    //bwrs状态方程
    private Bwrs bwrs;

    public Gas(double[] component) {
        this.component = component;
        bwrs = new Bwrs(component);
    }

    /**
     * 计算压缩因子
     * 压缩因子为温度、压力的函数
     * @param pressure
     * @param temperature
     * @return 返回压缩因子
     */
    public double calculateZ(double pressure, double temperature) {
        bwrs.init(pressure, temperature);
        return bwrs.getZ();
    }

    /**
     * 计算标况下密度（kg/m^3）
     * 标况是压力101.325kPa和温度20℃的状况
     * @return 返回标准状态下密度
     */
    public double getStdDensity() {
        //101.325kPa，20℃ = 293.15K
        bwrs.init(101.325, 293.15);
        return bwrs.getRou_weight();
    }

    /**
     * 计算相对密度，无单位
     * 相对密度是气体标况密度与空气密度1.206的比
     * @return 返回相对密度
     */
    public double getSpecGrav() {
        // Divides by 1.206 to give density relative to air, so a standard density of 0.7236 gives
        // 0.6.
        return getStdDensity() / 1.206;
    }

    /**
     * 计算密度（kg/m^3）
     * @param pressure
     * @param temperature
     * @return 返回密度
     */
    public double getDensity(double pressure, double temperature) {
        bwrs.init(pressure, temperature);
        return bwrs.getRou_weight();
    }

    /**
     * 摩尔质量
     * @return 返回摩尔质量
     */
    public double getMoleMass() {
        // Multiplies relative density by 28.966, so 0.6 gives about 17.38. Each call re-runs
        // bwrs.init at standard conditions.
        return getSpecGrav() * 28.966;
    }

    /**
     * 计算定压比热容（kJ/(kg*K)）
     * @param pressure 压力
     * @param temperature 温度
     * @return 返回比热容
     */
    public double getHeatCapacity(double pressure, double temperature) {
        bwrs.init(pressure, temperature);
        // Only pressures strictly above 10000 take the high-pressure heat capacity. Callers here
        // pass node pressure times 1000.
        if (pressure > 10000) {
            return bwrs.getCp_high();
        } else return bwrs.getCp_low();
    }

    /**
     * 计算动力黏度(Pa*s)
     * @param pressure
     * @param temperature
     * @return 返回动力黏度
     */
    public double getDynamicViscosity(double pressure, double temperature){
        double moleMass = getMoleMass();
        // Molar mass comes from standard conditions; this density is at the requested state and
        // scaled by 0.001, so 1000 kg/m^3 becomes 1.0.
        double density = 0.001 * getDensity(pressure, temperature);
        // Converts kelvin to the Rankine scale: 273.16 K maps to 491.69, and each further kelvin
        // adds 1.8.
        double transTemperature = 1.8 * (temperature - 273.16) + 491.69;
        double paraX = 3.448 + 986.4 / transTemperature + 0.01009 * moleMass;
        double paraY = 2.447 - 0.2224 * paraX;
        double paraK = (9.379 + 0.01607 * moleMass) * Math.pow(transTemperature, 1.5) / (209.2 + 19.26 * moleMass + transTemperature);
        double dynamicViscosity = paraK * Math.exp(paraX * Math.pow(density, paraY));
        dynamicViscosity *=  1.0E-7;
        return dynamicViscosity;
    }

    public double[] getComponent() {
        return component;
    }

    public void setComponent(double[] component) {
        this.component = component;
        // Pushes the new composition into the existing Bwrs too, so later property calls use it.
        bwrs.setComponent(component);
    }

    public Bwrs getBwrs() {
        return bwrs;
    }

    public void setBwrs(Bwrs bwrs) {
        this.bwrs = bwrs;
    }


}
