/*
 * Models a filter as a leg whose flow follows a square-root law in the pressure drop, with a
 * friction factor refined from the Reynolds number of that same flow. Gas density and viscosity
 * come from the Gas object at the mean pressure and temperature, and are kept in fields that
 * calculateRe later reads. getTemperatureDrop separately scales the pressure difference by a
 * coefficient from the gas's Bwrs object and stores the result on the parent.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Bwrs;
import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

/**<p><b>过滤器模型</b></p>
 * 本类用于模拟过滤器的性能。根据过滤器直径和当量长度计算通过过滤器的流量和温降
 * 
 */
public class Filter extends Leg {
    /**过滤器直径*/
    private double diameter;
    
    /**过滤器当量长度*/
    private double Le;

    /**管道摩擦系数*/
    private double ff;
    
    /**雷诺数*/
    private double Re;
    
    /**气体密度*/
    private double density;
    
    /**气体动力粘度*/
    private double dynamicViscosity;
    
    /**气体对象*/
    private Gas gas;
    
    /*******************************************************************
     * 
     * 类构造函数
     * 
     *******************************************************************/
    public Filter(int beginNumber, int endNumber, double d, 
    		double Le, double beginTemperature, double endTemperature, Gas gas) {
        super(beginNumber, endNumber);
        diameter = d;
        this.Le = Le;
        setBeginTemperature(beginTemperature);
        setEndTemperature(endTemperature);
        this.gas = gas;
    }
    
    /*******************************************************************
     * 
     * 流量函数计算
     * 
     *******************************************************************/
    /** 根据压降计算流量值 */
    @Override
    public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
        /* 计算气体的平均压力 */
    	double avgPressure = this.calculateAvgPressure(beginPressure, endPressure);
    	
    	/* 计算气体的平均温度 */
        double avgTemperature = 0.5 * (getBeginTemperature() + getEndTemperature());
        
        /* 根据气体平均压力和平均温度计算气体的物性 */
        this.density = gas.getDensity(avgPressure * 1000, avgTemperature);
        // These fields must be refreshed before the loop below, because calculateRe reads
        // dynamicViscosity and const1 uses density.
        this.dynamicViscosity = gas.getDynamicViscosity(avgPressure * 1000, avgTemperature);
        
        /* 流动方向 */
        int direction = 1;
        
        // After the swap, beginPressure is the higher one, so the square root gets a non-negative
        // drop. direction −1 marks reverse flow, as in main, where 0.25 and 4 give a negative
        // flow.
        if (beginPressure.getValue() < endPressure.getValue()) {
            DerivativeStructure t = null;
            t = beginPressure;
            beginPressure = endPressure;
            endPressure = t;
            direction = -1;
        }
        
        /* 过滤器流量函数 */
        DerivativeStructure filterFlowFunction = null;
        
        /* 迭代计算流量，逐渐收敛 */
        double flowCurrent = 1, flow = 10, ff = 0.01;
        // flowCurrent=1 and flow=10 force at least one pass, since the starting relative change is
        // 9. The first pass uses ff=0.01; later passes use ff=64/Re from the previous flow, until
        // the relative change is at most 1e-6. With equal pressures the flow becomes 0, the
        // quotient becomes NaN and the loop ends.
        for (int i = 0; Math.abs((flowCurrent - flow) / flowCurrent) > 1e-6; ) {
            flowCurrent = flow;
            if (!(i == 0)) {
            	// Math.abs keeps Re positive when direction has made the flow negative; ff here is
            	// the local variable, not the field.
            	this.Re = calculateRe(Math.abs(flowCurrent));
            	ff = 64 / Re;
            }

            // const1 = d⁵π²/(8·ff·Le·1000·density), and the flow is
            // direction·sqrt(Δp·const1·1e6)·1e-6·24·3600.
            double const1 = Math.pow(diameter, 5) * Math.pow(Math.PI, 2);
            const1 /= 8 * ff * this.Le * 1000 * this.density;
            
            filterFlowFunction = beginPressure.subtract(endPressure).multiply(const1 * 1e6);
            filterFlowFunction = filterFlowFunction.pow(0.5).multiply(direction * 1e-6 * 24 * 3600);

            flow = filterFlowFunction.getValue();
            i++;
        }
        
        return filterFlowFunction;
    }
    
    /*******************************************************************
     * 
     * 其他函数
     * 
     *******************************************************************/
    /** 计算平均压力 */
    public double calculateAvgPressure(DerivativeStructure beginPressure, DerivativeStructure endPressure){
    	double beginPres = beginPressure.getValue();
    	double endPres = endPressure.getValue();
    	
    	// The result equals 2/3·(p1²+p1·p2+p2²)/(p1+p2), so it does not depend on which end is
    	// higher; for 0.25 and 4 it gives about 2.676. It is computed before generateFlowFunction
    	// swaps the pressures.
    	double avgPressure = Math.pow(endPres, 2) / (beginPres + endPres);
		avgPressure = beginPres + avgPressure;
		avgPressure = 2.0 / 3 * avgPressure;
    	
    	return avgPressure;
    }
    
    /**计算气体的雷诺数*/
	private double calculateRe(double flowRate) {
		// The 1e6/24/3600 undoes the scaling applied to flow in generateFlowFunction before Re is
		// formed from specific gravity, diameter and viscosity.
		double Re = 1.536 * flowRate * 1e6 / 24 / 3600 
		* gas.getSpecGrav() / diameter / this.dynamicViscosity;
		return Re;
	}
    
    /** 计算过滤器温降*/
    @Override
    public double getTemperatureDrop(double beginPressure, double endPressure){
    	/* 计算气体的平均压力 */
    	double avgPressure = 2.0/3 * (beginPressure + 
    			Math.pow(endPressure, 2) / (beginPressure + endPressure));
    	
    	/* 计算气体的平均温度 */
        double avgTemperature = 0.5 * (this.getBeginTemperature() + this.getEndTemperature());
        
        /* 更新BWRS气体参数对象 */
	    Bwrs bwrs = gas.getBwrs();
	    // Pressure is multiplied by 1E3, as in the density and viscosity calls, and the mean
	    // pressure uses the same formula as calculateAvgPressure.
	    bwrs.init(avgPressure * 1E3, avgTemperature);
		
	    /* 由微分焦耳汤普逊系数计算温降 */
	    double temperatureDrop;
	    // Both branches multiply by the absolute pressure difference, so the sign of the drop
	    // comes only from getDi.
	    if (beginPressure > endPressure)
	    	temperatureDrop = bwrs.getDi() * (beginPressure - endPressure);
	    else
	    	temperatureDrop = bwrs.getDi() * (endPressure - beginPressure);
        
        /* 保存计算得到的温降 */
        super.setTemperatureDrop(temperatureDrop);
        
        return temperatureDrop;
    }
    
    public double getDiameter() {
        return diameter;
    }

    public void setDiameter(double diameter) {
        this.diameter = diameter;
    }

    public double getLe() {
        return Le;
    }

    public void setLe(double Le) {
        this.Le = Le;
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

    public void setRe(double Re) {
        this.Re = Re;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public double getDynamicViscosity() {
        return dynamicViscosity;
    }

    public void setDynamicViscosity(double dynamicViscosity) {
        this.dynamicViscosity = dynamicViscosity;
    }

    public Gas getGas() {
        return gas;
    }

    public void setGas(Gas gas) {
        this.gas = gas;
    }
    
    /*******************************************************************
     * 
     * main函数
     * 
     *******************************************************************/
    public static void main(String[] args) {
        double[] com = new double[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        Gas gas = new Gas(com);

        Filter filter = new Filter(7, 8, 0.3, 1.4, 298.15, 298.15 - 10, gas);

        DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, 0.25);
        DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 4);

        System.out.println(filter.generateFlowFunction(p1, p2).getPartialDerivative(1, 0));
        System.out.println(filter.generateFlowFunction(p1, p2).getValue() * 1e6 / 24);
    }
}
