/*
 * Holds a liquid's density, viscosity and surface tension, set once in the constructor and only
 * read back through getters.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 
 * 表示液体的类
 *
 */
public class Liquid {
	private double density;// 液体密度，单位为kg/m3
	private double viscosity;// 液体粘度，单位为Pa*s
	private double surTension;// 液体表面张力，单位为N/m

	public Liquid(double density, double viscosity, double surTension) {
		this.density = density;
		this.viscosity = viscosity;
		this.surTension = surTension;
	}

	public double getDensity() {
		return density;
	}

	public double getViscosity() {
		return viscosity;
	}

	public double getSurTension() {
		return surTension;
	}
}
