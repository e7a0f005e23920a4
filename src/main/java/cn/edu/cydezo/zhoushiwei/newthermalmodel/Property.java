package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Bwrs;

/**
 * 
 * 工具类
 *
 */
public class Property {

	private Property() {
	}

	/**
	 * Gets ROU ralative.
	 *
	 * @param component the component
	 * @return the ROU ralative
	 */
	private static double getRou_ralative(double[] component) {
		// Same 1.206 air density divisor as Gas.getSpecGrav.
		Bwrs bwrs = new Bwrs(component);
		bwrs.init(101.325, 293.15);//标况条件
		return bwrs.getRou_weight() / 1.206;
	}

	/**
	 * Gets rou.
	 *
	 * @param component the component
	 * @param P         the p
	 * @param T         the t
	 * @return the rou
	 */
	public static double getRou(double[] component, double P, double T) {
		Bwrs bwrs = new Bwrs(component);
		bwrs.init(P, T);
		return bwrs.getRou_weight();
	}

	/**
	 * Gets z.
	 *
	 * @param C            the c
	 * @param P            the p
	 * @param component    the component
	 * @param Tpj          the avgTemperature
	 * @return the z
	 */
	public static double[] getZ(int[][] C, double[] P, double[] component, double Tpj) {
		int m = C.length;//所有管段的数量
		int n = P.length;//所有节点的数量
		double[] Z = new double[m];

		// One Bwrs is reused and re-initialised for each leg; node numbers in C are 1-based.
		Bwrs bwrs = new Bwrs(component);
		for (int i = 0; i < m; i++) {
			// 计算平均压力
			int beginPoint = C[i][0];
			int endPoint = C[i][1];
			// Mean pressure per leg as in PipeGas.calculateAvgPressure; all legs share the
			// temperature Tpj.
			double Ppj = 2.0 / 3
					* (P[beginPoint - 1] + P[endPoint - 1] * P[endPoint - 1] / (P[beginPoint - 1] + P[endPoint - 1]));
			// 得到压缩因子
			bwrs.init(Ppj * 1000, Tpj);//unit:KPa
			Z[i] = bwrs.getZ();
		}
		return Z;
	}

	/**
	 * Gets friction by moody.
	 *
	 * @param absoRoughness the absolute roughness
	 * @param innerDiameter the inner diameter
	 * @param Re            the reynolds number
	 * @return the friction by moody
	 */
	public static double getFrictionByMoody(double absoRoughness, double innerDiameter, double Re) {
		// 相对粗糙度
		double raleRoughness = 2 * absoRoughness / innerDiameter;
		// 判断流态区域
		String flowPattern = getFlowPattern(raleRoughness, Re);
		// The branches compare against getFlowPattern's exact labels. Laminar flow uses 64/Re, so
		// Re = 1000 gives 0.064.
		if (flowPattern.equals("层流区")) {
			return 64 / Re;
		} else if (flowPattern.equals("水力光滑区")) {
			// Re = 100000 gives about 0.0178.
			return 0.3164 * Math.pow(Re, -1 / 4.0);
		} else if (flowPattern.equalsIgnoreCase("混合摩擦区")) {
			return Math.pow(1 / (1.8 * Math.log10(6.8 / Re + Math.pow(absoRoughness / 3.7 / innerDiameter, 1.11))), 2);
		} else {// 粗糙区
			return 1 / Math.pow(2 * Math.log10(3.7 * innerDiameter / absoRoughness), 2);
		}
	}

	/**
	 * Gets flow pattern.
	 *
	 * @param raleRoughness the ralative roughness
	 * @param Re            the reynolds number
	 * @return the flow pattern
	 */
	public static String getFlowPattern(double raleRoughness, double Re) {
		// The relative roughness passed in is 2e/d, as built by getFrictionByMoody. The boundaries
		// are Re 2000, 59.7·ε^(−8/7) and (665 − 765·log10 ε)/ε.
		if (Re < 2000) {
			return "层流区";
		} else if (Re < (59.7 * Math.pow(raleRoughness, -8.0 / 7))) {
			return "水力光滑区";
		} else if (Re < (665 - 765 * Math.log10(raleRoughness)) / raleRoughness) {
			return "混合摩擦区";
		} else {
			return "粗糙区";
		}
	}

	/**
	 * Translate flow 运用Bwrs状态方程换算不同状态下的管道流量
	 * translate flow double.
	 */
	public static double translateFlow(double p1, double T1, double p2, double T2, double Q1, double[] component) {
		Bwrs bwrs = new Bwrs(component);
		bwrs.init(p1, T1);
		double Z1 = bwrs.getZ();
		bwrs.init(p2, T2);
		double Z2 = bwrs.getZ();
		// From pV = ZnRT with a fixed amount of gas, Q2 = Q1·Z2·p1·T2/(Z1·p2·T1). Halving the
		// pressure at equal Z and T doubles the flow.
		return (Z2 * p1 * T2) / (Z1 * p2 * T1) * Q1;
	}

}
