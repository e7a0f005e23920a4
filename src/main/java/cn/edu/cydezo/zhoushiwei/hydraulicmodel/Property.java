package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 求取组分相关物性参数
 * 
 *
 */
public class Property {
	
	/**
	 * 私有构造函数
	 */
	private Property() {
	}
	
	/**
	 * 获取气体相对密度
	 * @param component
	 * @return 无量纲
	 */
	public static double getRou_ralative(double[] component) {
		Bwrs bwrs = new Bwrs(component);
		bwrs.init(101.325, 293.15);
		// Density at 101.325 kPa and 293.15 K divided by the fixed reference 1.206 kg/m^3.
		return bwrs.getRou_weight() / 1.206;
	}
	
	/**
	 * 获取气体指定条件下密度
	 * @param component 组分mol
	 * @param P 压力（kpa）绝压
	 * @param T 温度（k）
	 * @return 密度（kg/m^3）
	 */
	public static double getRou(double[] component, double P, double T) {
		Bwrs bwrs = new Bwrs(component);
		bwrs.init(P, T);
		return bwrs.getRou_weight();
	}
	
	/**
	 * 根据管段计算管段平均Z系数
	 * @param C 管段结构
	 * @param P 点压力（单位：MPa）绝压
	 * @param component
	 * @param Tpj
	 * @return
	 */
	public static double[] getZ(int[][] C, double[] P, double[] component, double Tpj) {
		int m = C.length;
		int n = P.length;
		double[] Z = new double[m];
		Bwrs bwrs = new Bwrs(component);
		for (int i = 0; i < m; i++) {
			int beginPoint = C[i][0];
			int endPoint = C[i][1];
			// MMA法
			double Ppj = 2.0 / 3* (P[beginPoint - 1] + P[endPoint - 1] * P[endPoint - 1] / (P[beginPoint - 1] +  P[endPoint - 1]));		
			// Point numbers in C are 1-based and pressures are in MPa, while Bwrs takes kPa. For
			// example, ends at 6 and 4 MPa give 2/3·(6+16/10) ≈ 5.067 MPa, passed as 5067 kPa.
			bwrs.init(Ppj * 1000, Tpj);
			Z[i] = bwrs.getZ();
		}
		return Z;
	}
	
	/**
	 * 由经验公式计算摩擦系数（自动判别流态）
	 * @param absoRoughness
	 * @param innerDiameter
	 * @param Re
	 * @return
	 */
	public static double getFrictionByMoody(double absoRoughness, double innerDiameter, double Re) {
		// Relative roughness is 2e/d, so both lengths need the same unit.
		double raleRoughness = 2 * absoRoughness / innerDiameter;
		// The branches below match these exact region strings.
		String flowPattern = getFlowPattern(raleRoughness, Re);
		if (flowPattern.equals("层流区")) {
			return 64 / Re;
		} else if (flowPattern.equals("水力光滑区")) {
			return 0.3164 * Math.pow(Re, -0.25);
		} else if (flowPattern.equalsIgnoreCase("混合摩擦区")) {
			return Math.pow(1 / (1.8 * Math.log10(6.8 / Re + Math.pow(absoRoughness / 3.7 / innerDiameter, 1.11))), 2);
		} else {
			return 1 / Math.pow(2 * Math.log10(3.7 * innerDiameter / absoRoughness), 2);
		}
	}

	public static String getFlowPattern(double raleRoughness, double Re) {
		if (Re < 2000) {
			return "层流区";
		} else if (Re < 59.7 * Math.pow(raleRoughness, -8.0 / 7)) {
			return "水力光滑区";
		} else if (Re < (665 - 765 * Math.log10(raleRoughness)) / raleRoughness) {
			return "混合摩擦区";
		} else {
			return "粗糙区";
		}
	}
	
	/**
	 * 转换两状态下气体流量
	 * @param p1
	 * @param T1
	 * @param p2
	 * @param T2
	 * @param Q1
	 * @param component
	 * @return
	 */
	public static double translateFlow(double p1, double T1, double p2, double T2, double Q1, double[] component) {
		Bwrs bwrs = new Bwrs(component);
		bwrs.init(p1, T1);
		double Z1 = bwrs.getZ();
		bwrs.init(p2, T2);
		double Z2 = bwrs.getZ();
		// From pV = ZnRT at fixed moles, Q2 = Q1·Z2·p1·T2/(Z1·p2·T1), so p1 and p2 must share
		// units.
		return Z2 * p1 * T2 / (Z1 * p2 * T1) * Q1;
	}
}
