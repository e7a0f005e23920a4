package cn.edu.cydezo.cbm.hydraulicmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Bwrs;

/**
 * Holds one Bwrs instance that every property call re-initialises, so the state it holds is always
 * that of the last call.
 */
public class Gas {
	private double viscosity;			//粘度
	private double[] components; 		//组成
	private Bwrs bwrs; 					//bwrs状态方程

	/**
	 * 构造函数
	 * 
	 * @param components
	 *            组成
	 * @param viscosity
	 *            粘度
	 */
	public Gas(double[] components, double viscosity) {
		// 赋值
		this.viscosity = viscosity;
		// The array is kept by reference, and Bwrs is built from this same array.
		this.components = components;

		// 新建bwrs状态方程
		bwrs = new Bwrs(this.components);
	}

	/**
	 * 初始化bwrs状态方程并返回Z值
	 * 
	 * @param pressure
	 *            压力
	 * @param temperature
	 *            温度(K)
	 * @return Z值
	 */
	public double calculateZ(double pressure, double temperature) {
		// 初始化状态方程
		bwrs.init(pressure, temperature);
		return bwrs.getZ();
	}

	public double[] getComponents() {
		return components;
	}

	public void setComponents(double[] components) {
		this.components = components;
		// Passing the new array on keeps later Z and density results in step with the stored
		// composition.
		this.bwrs.setComponent(this.components);
	}

	/**
	 * 返回标准状态下的气体密度
	 * 
	 * @return 气体密度(kg/m^3)
	 */
	public double getStdDensity() {
		// Standard state is 101.325 at 293.15 K. The pressure unit is the one getDensity receives,
		// which Valve passes as pressure × 1e3.
		bwrs.init(101.325, 293.15);
		return bwrs.getRou_weight();
	}

	/**
	 * 计算气体的相对密度
	 * 
	 * @return 气体的相对密度(1)
	 */
	public double getSpecGrav() {
		return this.getStdDensity() / 1.206;
	}

	/**
	 * 计算气体密度
	 * 
	 * @param pressure
	 *            压力
	 * @param temperature
	 *            温度(K)
	 * @return 气体密度(kg/m^3)
	 */
	public double getDensity(double pressure, double temperature) {
		bwrs.init(pressure, temperature);
		return bwrs.getRou_weight();
	}

	/**
	 * 计算气体的摩尔质量
	 * 
	 * @return 该气体的摩尔质量
	 */
	public double getMoleMass() {
		// Each call runs the Bwrs evaluation again. For example, a relative density of 0.6 gives
		// 0.6 × 28.966 ≈ 17.38.
		return this.getSpecGrav() * 28.966;
	}

	public double getViscosity() {
		return viscosity;
	}

	public void setViscosity(double viscosity) {
		this.viscosity = viscosity;
	}
}
