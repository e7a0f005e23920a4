/*
 * Finds the fugacity of water in the gas and of liquid water at one pressure and temperature, so
 * the two can be compared. getFugacity builds Peng-Robinson a and b for each entry of moleFraction
 * and mixes them using getKij. It takes the largest root of the compressibility cubic and
 * evaluates the fugacity coefficient of the last component. It then applies a Poynting factor to
 * the Wagner-Pruss saturation pressure to get the liquid value. Both getters return 0 until
 * getFugacity has run.
 */
package cn.edu.cydezo.zhoushiwei.watermodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Bwrs;

/**
 * 
 * 用Peng-Robinson状态方程求气相中水的逸度，与液态水的逸度比较，用于饱和含水量和水露点计算。
 * 
 * 组分为26个：前25个的顺序与Bwrs相同（第25个即序号24为气体自带的水），序号25为参与相平衡的水。
 * 气相水的逸度 = 逸度系数 × 序号25的摩尔分数 × 压力；
 * 液态水的逸度由Wagner-Pruss饱和蒸气压方程与Poynting校正求得。
 * 组分的临界参数与偏心因子取自Bwrs。单位：压力MPa，温度K，逸度MPa。
 *
 */
public class PREquation {

	/** 通用气体常数，J/(mol*K) */
	private static final double R = 8.314462;
	/** Bwrs组分表中水的序号 */
	private static final int WATER = 24;
	/** 液态水密度，kg/m3（Poynting校正用） */
	private static final double WATER_LIQUID_DENSITY = 1000.0;
	/** 水与前25个组分的二元交互系数（Søreide-Whitson气相值，其余烃取0.5，缺少文献值的取0） */
	private static final double[] KIJ_WATER = { 0.4850, 0.4920, 0.5525, 0.5091, 0.5091, 0.5, 0.5, 0.5,
			0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5,
			0, 0, 0, 0, 0, 0.4778, 0.1896, 0.1903, 0 };
	/** Wagner-Pruss饱和蒸气压方程系数 */
	private static final double[] WAGNER = { -7.85951783, 1.84408259, -11.7866497, 22.6807411, -15.9618719,
			1.80122502 };

	private double pressure;// 压力，MPa
	private double temperature;// 温度，K
	private double[] moleFraction;// 26个组分的摩尔分数
	private double gasFugacityOfWater;// 气相中水的逸度，MPa
	private double liquidFugacityOfWater;// 液态水的逸度，MPa

	/**
	 * Keeps the caller's array itself, so later changes to that array change what getFugacity
	 * reads.
	 */
	public PREquation(double pressure, double temperature, double[] moleFraction) {
		this.pressure = pressure;
		this.temperature = temperature;
		this.moleFraction = moleFraction;
	}

	/**
	 * 计算气相中水的逸度和液态水的逸度
	 */
	public void getFugacity() {
		int n = moleFraction.length;
		double T = temperature;
		double[] a = new double[n];
		double[] b = new double[n];
		for (int i = 0; i < n; i++) {
			// Every index from 24 up takes water's critical data, so the gas's own water and the
			// equilibrium water share one a and b.
			int k = Math.min(i, WATER);
			double tc = Bwrs.CRITICAL_TEMPERATURE[k], pc = Bwrs.CRITICAL_PRESSURE[k], w = Bwrs.ACENTRIC_FACTOR[k];
			// Peng-Robinson m(ω) and α(T); at T = Tc, α is 1 whatever m is.
			double m = 0.37464 + 1.54226 * w - 0.26992 * w * w;
			double alpha = Math.pow(1 + m * (1 - Math.sqrt(T / tc)), 2);
			a[i] = 0.45724 * R * R * tc * tc / pc * alpha;
			b[i] = 0.07780 * R * tc / pc;
		}
		// van der Waals混合规则
		double am = 0, bm = 0;
		// sumA[i] is used twice: am = Σ xi·sumA[i], and 2·sumA[i]/am enters the fugacity
		// coefficient of component i.
		double[] sumA = new double[n];// Σj xj aij
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				sumA[i] += moleFraction[j] * Math.sqrt(a[i] * a[j]) * (1 - getKij(i, j));
			}
			am += moleFraction[i] * sumA[i];
			bm += moleFraction[i] * b[i];
		}
		// pc and pressure are both in MPa, so the unit cancels and A and B are dimensionless.
		double A = am * pressure / (R * R * T * T);
		double B = bm * pressure / (R * T);
		// Coefficients of Z³ - (1-B)Z² + (A-3B²-2B)Z - (AB-B²-B³) = 0; the largest root is the one
		// used for the gas phase.
		double Z = getLargestRoot(-(1 - B), A - 3 * B * B - 2 * B, -(A * B - B * B - B * B * B));

		// The last component is the equilibrium water whose fugacity is wanted.
		int i = n - 1;
		double lnPhi = b[i] / bm * (Z - 1) - Math.log(Z - B) - A / (2 * Math.sqrt(2) * B)
				* (2 * sumA[i] / am - b[i] / bm) * Math.log((Z + (1 + Math.sqrt(2)) * B) / (Z + (1 - Math.sqrt(2)) * B));
		gasFugacityOfWater = Math.exp(lnPhi) * moleFraction[i] * pressure;

		double saturatedPressure = getSaturatedPressureOfWater();
		// Molar volume of liquid water: 18.015e-3 kg/mol divided by 1000 kg/m3 = 1.8015e-5 m3/mol.
		double volume = Bwrs.MOLE_MASS[WATER] * 1.0E-3 / WATER_LIQUID_DENSITY;// m3/mol
		// Poynting factor exp(V(P-Psat)/RT); the MPa difference is converted to Pa so that V·ΔP is
		// in J/mol.
		liquidFugacityOfWater = saturatedPressure * Math.exp(volume * (pressure - saturatedPressure) * 1.0E6 / (R * T));
	}

	/**
	 * 二元交互系数，仅水与其他组分之间不为0
	 */
	private double getKij(int i, int j) {
		// Index 24 and index 25 both count as water, so a water-water pair gets 0 and water paired
		// with component j gets KIJ_WATER[j].
		boolean waterI = i >= WATER, waterJ = j >= WATER;
		if (waterI == waterJ) {
			return 0;
		}
		return KIJ_WATER[waterI ? j : i];
	}

	/**
	 * 水的饱和蒸气压（Wagner-Pruss方程），MPa
	 */
	private double getSaturatedPressureOfWater() {
		double tc = Bwrs.CRITICAL_TEMPERATURE[WATER];
		double t = 1 - temperature / tc;
		double sum = WAGNER[0] * t + WAGNER[1] * Math.pow(t, 1.5) + WAGNER[2] * Math.pow(t, 3)
				+ WAGNER[3] * Math.pow(t, 3.5) + WAGNER[4] * Math.pow(t, 4) + WAGNER[5] * Math.pow(t, 7.5);
		// At T = Tc, t = 0 and the sum vanishes, so the result is the critical pressure, 22.064
		// MPa.
		return Bwrs.CRITICAL_PRESSURE[WATER] * Math.exp(tc / temperature * sum);
	}

	/**
	 * 三次方程 Z^3 + pZ^2 + qZ + r = 0 的最大实根（气相根）
	 */
	private static double getLargestRoot(double p, double q, double r) {
		// Substituting Z = t - p/3 removes the Z² term and leaves t³ + a·t + b = 0.
		double a = q - p * p / 3;
		double b = 2 * p * p * p / 27 - p * q / 3 + r;
		double discriminant = b * b / 4 + a * a * a / 27;
		double t;
		// A positive discriminant means one real root, found with Cardano's formula.
		if (discriminant > 0) {
			double s = Math.sqrt(discriminant);
			t = Math.cbrt(-b / 2 + s) + Math.cbrt(-b / 2 - s);
		} else {
			// Otherwise there are three real roots; the clamp keeps rounding from pushing the acos
			// argument past ±1, and the cosine with phi/3 gives the largest root.
			double phi = Math.acos(Math.max(-1, Math.min(1, -b / 2 / Math.sqrt(-a * a * a / 27))));
			t = 2 * Math.sqrt(-a / 3) * Math.cos(phi / 3);
		}
		return t - p / 3;
	}

	public double getGasFugacityOfWater() {
		return gasFugacityOfWater;
	}

	public double getLiquidFugacityOfWater() {
		return liquidFugacityOfWater;
	}
}
