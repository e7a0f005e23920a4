package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 
 * 表示气体的类
 *
 */
public class Gas {
	private double viscosity;// 重力密度下的气体粘度，单位为Pa*s
	private double[] components;//气体组成
	/**
	 * Every query shares this one bwrs and re-initialises it with its own pressure and temperature
	 * before reading a result.
	 */
	private Bwrs bwrs;
	
	public Gas(double[] components,double viscosity){
		this.viscosity=viscosity;
		// The array is kept by reference, not copied.
		this.components=components;
		bwrs = new Bwrs(components);
	}

	/**
	 * 
	 * 计算某一压力状态下气体的压缩因子
	 * 
	 * @param pressure
	 *            压力，单位kPa
	 * @param temperature
	 *            温度，单位K
	 * @return 压缩因子
	 */
	public double calculateZ(double pressure, double temperature){
		bwrs.init(pressure, temperature);
		return bwrs.getZ();
	}

	public double[] getComponents() {
		return components;
	}
	
	public void setComponents(double[] components) {
		this.components = components;
		// Keeps bwrs in step with the stored composition.
		bwrs.setComponent(components);
	}

	/**
	 * 
	 * 计算标准状态下气体密度
	 * 
	 * @return 标准状态下气体密度
	 */
	public double getStdDensity() {
		// The reference state is 101.325 kPa and 293.15 K.
		bwrs.init(101.325, 293.15);
		return bwrs.getRou_weight();
	}

	/**
	 * 
	 * 计算相对密度
	 * 
	 * @return 相对密度
	 */
	public double getSpecGrav() {
		// Each call re-runs the standard-state evaluation. The ratio is taken against 1.206 kg/m3.
		return this.getStdDensity()/1.206;
	}

	/**
	 * 
	 * 计算某一压力状态下气体的密度
	 * 
	 * @param pressure
	 *            压力，单位kPa
	 * @param temperature
	 *            温度，单位K
	 * @return 密度，单位kg/m3
	 */
	public double getDensity(double pressure, double temperature){
		bwrs.init(pressure, temperature);
		return bwrs.getRou_weight();
	}

	/**
	 * 
	 * 计算摩尔质量
	 * 
	 * @return 摩尔质量，单位为g/mol
	 */
	public double getMoleMass() {
		// 28.966 g/mol is the molar mass of air, so a specific gravity of 0.6 gives 17.38 g/mol.
		return this.getSpecGrav() * 28.966;
	}

	public double getViscosity() {
		return viscosity;
	}

	public void setViscosity(double viscosity) {
		this.viscosity = viscosity;
	}
}
