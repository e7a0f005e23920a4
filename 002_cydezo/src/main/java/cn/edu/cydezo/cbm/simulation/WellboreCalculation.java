/*
 * Computes bottomhole flowing pressure in two stages, each a fixed-point loop that runs until
 * successive values differ by at most 1e-6. getWellheadPressure works down from the wellhead
 * pressure, returns the pressure at the bottom of the gas column rather than at the wellhead, and
 * stores it in dynaLiquidLevelPressure. getBottomholePressure reads the inputs, calls that method
 * first, and then iterates the pressure through the liquid column below. Both stages use the same
 * explicit Z-factor correlation on reduced pressure and reduced temperature.
 */
package cn.edu.cydezo.cbm.simulation;

public class WellboreCalculation{
	private final double standardPressure=0.101325;
	private final double standardTemperature=293.15;
	/**
	 * Critical pressure and temperature divide the average values to give the reduced values fed
	 * to the Z correlation.
	 */
	private final double criticalPressure=4.63;
	private final double criticalTemperature=190.3;
	private final double R=8.314;
	/**
	 * getWellheadPressure sets this field and the bottomhole loop reads it, so it must be computed
	 * before that loop runs.
	 */
	private double dynaLiquidLevelPressure;
	private double bottomholePressure;




	public double getWellheadPressure(JXLWellbore jxl){
		// Averages temperature over the gas column as the wellhead value plus half the column's
		// rise, e.g. 300 + 500*0.03/2 = 307.5.
		double averageTemperature=jxl.getWellheadTemperature()+jxl.getHeightOfGasColumn()*jxl.getTempGradient()/2;
		double reducedTemperature=averageTemperature/criticalTemperature;
		dynaLiquidLevelPressure=jxl.getWellheadPressure();
		double initdynaLiquidLevelPressure;
		do{
			initdynaLiquidLevelPressure=dynaLiquidLevelPressure;
			// Average column pressure is 2/3*(p + pw²/(pw + p)); with wellhead 1 and a current
			// estimate of 2 it is 2/3*(2 + 1/3) ≈ 1.556.
			double averagePressure=2.0/3.0*(dynaLiquidLevelPressure+jxl.getWellheadPressure()*jxl.getWellheadPressure()/(jxl.getWellheadPressure()+dynaLiquidLevelPressure));
			double reducedPressure=averagePressure/criticalPressure;
			double Z=1-3.52*reducedPressure/Math.pow(10,0.9813*reducedTemperature)+0.274*Math.pow(reducedPressure,2)/Math.pow(10,0.8157*reducedTemperature);
			double paras=0.03418*jxl.getGasSpecGrav()*jxl.getHeightOfGasColumn()/(averageTemperature*Z);
			double Re=1.78*Math.pow(10,-5)*jxl.getWellDeliverability()*jxl.getGasSpecGrav()/(jxl.getGasViscosity()*(jxl.getCasingID()+jxl.getTubingOD()));
			double frictionFactor=1/Math.pow(1.14-2*Math.log10(jxl.getAbsoRoughness()/(jxl.getCasingID()-jxl.getTubingOD())+21.25/Math.pow(Re,0.9)),2);
			// The new estimate combines the wellhead pressure grown by exp(paras) with a friction
			// term over the annulus between casing and tubing. Z and paras are recomputed from
			// this value on the next pass.
			dynaLiquidLevelPressure=Math.sqrt(Math.pow(jxl.getWellheadPressure()*Math.exp(paras),2)+(1.324)*Math.pow(10,-18)*frictionFactor*Math.pow(averageTemperature*Z*jxl.getWellDeliverability(),2)*(Math.exp(2*paras)-1)/(Math.pow(jxl.getCasingID()-jxl.getTubingOD(),3)*Math.pow(jxl.getCasingID()+jxl.getTubingOD(),2)));
		}while(Math.abs(dynaLiquidLevelPressure-initdynaLiquidLevelPressure)>1e-6);
		return dynaLiquidLevelPressure;
		
	}



	public void getBottomholePressure(String fileInput,String fileOutput){
		JXLWellbore jxl = new JXLWellbore();
		jxl.readExcel(fileInput);
		// Averages temperature over the whole well using the midpoint of the gas-column height and
		// the depth.
		double averageTemperature=jxl.getWellheadTemperature()+jxl.getTempGradient()*(jxl.getHeightOfGasColumn()+jxl.getDepth())/2;
		double reducedTemperature=averageTemperature/criticalTemperature;
		double sectionalArea=Math.PI*(jxl.getCasingID()*jxl.getCasingID()-jxl.getTubingOD()*jxl.getTubingOD())/4;
		double liquidGradient=jxl.getLiquidDensity()*9.8;
		// Molar mass is specific gravity times 28.96; e.g. 0.6 gives 17.376.
		double molarMass=jxl.getGasSpecGrav()*28.96;
		// The starting guess is the gas-column bottom pressure plus a static liquid head over
		// depth minus gas-column height, scaled down by 1e6. Calling getWellheadPressure here also
		// sets dynaLiquidLevelPressure, which the loop needs.
		bottomholePressure=getWellheadPressure(jxl)+liquidGradient*(jxl.getDepth()-jxl.getHeightOfGasColumn())/Math.pow(10,6);
		double initBottomholePressure;
		do{
			initBottomholePressure=bottomholePressure;
			double averagePressure=(bottomholePressure+dynaLiquidLevelPressure)/2;
			double reducedPressure=averagePressure/criticalPressure;
			double Z=1-3.52*reducedPressure/Math.pow(10,0.9813*reducedTemperature)+0.274*Math.pow(reducedPressure,2)/Math.pow(10,0.8157*reducedTemperature);
			// paraC scales the daily deliverability by Z, temperature and pressure against the
			// standard values, per second and per annulus area; dividing it by the average
			// pressure gives the velocity that selects the coefficients.
			double paraC=jxl.getWellDeliverability()*averageTemperature*Z*standardPressure/(sectionalArea*standardTemperature*24*3600);
			double gasappaVelocity=paraC/averagePressure;
			double paraa;
			double parab;
			// A velocity below 0.61 selects a=0.6 and b=1.2, while 0.61 and above selects 1.0 for
			// both; e.g. 0.5 takes the first pair.
			if (gasappaVelocity<0.61){
				paraa=0.6;
				parab=1.2;

			}
			else{
				paraa=1.0;
				parab=1.0;
			}
			// The gas fraction is C/(bC + a·p). paraB, paraI1 and paraI2 then adjust the static
			// liquid head for this gas, with paraI2 scaled down by 1000.
			double gasPorosity=paraC/(paraC*parab+paraa*averagePressure);
			double paraB=Math.log(1+(paraa*liquidGradient*(1-gasPorosity)*(jxl.getDepth()-jxl.getHeightOfGasColumn())/(Math.pow(10,6)*(parab*paraC+paraa*dynaLiquidLevelPressure))));
			double paraI1=paraC*paraB/(paraa*(1-gasPorosity));
			double paraI2=(molarMass*9.8*paraC*(jxl.getDepth()-jxl.getHeightOfGasColumn())/(Z*R*averageTemperature*paraa))-(molarMass*9.8*paraC*paraC*parab/(Z*R*paraa*paraa*averageTemperature*liquidGradient*(1-gasPorosity))*paraB);
			bottomholePressure=dynaLiquidLevelPressure+(liquidGradient*(jxl.getDepth()-jxl.getHeightOfGasColumn())/Math.pow(10,6))-paraI1+paraI2/1000;
		} while (Math.abs(bottomholePressure-initBottomholePressure)>1e-6);
		// Stores the converged value in jxl so that writeExcel writes it.
		jxl.setBottomholePressure(bottomholePressure);
		jxl.writeExcel(fileOutput);

	}

	public double getStandardPressure() {
		return standardPressure;
	}

	public double getStandardTemperature() {
		return standardTemperature;
	}

	public double getCriticalPressure() {
		return criticalPressure;
	}

	public double getCriticalTemperature() {
		return criticalTemperature;
	}

	public double getDynaLiquidLevelPressure() {
		return dynaLiquidLevelPressure;
	}

	public void setDynaLiquidLevelPressure(double dynaLiquidLevelPressure) {
		this.dynaLiquidLevelPressure = dynaLiquidLevelPressure;
	}

	public double getBottomholePressure() {
		return bottomholePressure;
	}

	public void setBottomholePressure(double bottomholePressure) {
		this.bottomholePressure = bottomholePressure;
	}


}
