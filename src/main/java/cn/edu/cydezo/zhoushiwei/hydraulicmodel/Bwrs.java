/*
 * Computes gas-phase state and thermal properties of a natural-gas mixture from the BWRS equation
 * in the class comment. setComponent normalizes the mole fractions, builds each component's eleven
 * parameters from critical temperature, critical density and acentric factor, and mixes them into
 * the mixture fields. init then fixes pressure and temperature, caches the coefficients that
 * depend only on temperature, and solves for molar density by Newton iteration. The getters read
 * that cached state, so init must run after setComponent and before any getter. A failed init
 * leaves temperature or density NaN, so the getters then return NaN.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 
 * BWRS状态方程（Starling形式）
 * 
 * P = ρRT + (B0RT - A0 - C0/T^2 + D0/T^3 - E0/T^4)ρ^2 + (bRT - a - d/T)ρ^3
 *     + α(a + d/T)ρ^6 + cρ^3/T^2 (1 + γρ^2) exp(-γρ^2)
 * 
 * 各组分的11个参数由Han-Starling通用关联式按临界温度、临界密度和偏心因子求得，
 * 混合物参数按Starling混合规则求得（二元交互系数取0）。
 * 组分顺序：0 CH4, 1 C2H6, 2 C3H8, 3 i-C4H10, 4 n-C4H10, 5 i-C5H12, 6 n-C5H12, 7 n-C6H14,
 * 8 n-C7H16, 9 n-C8H18, 10 n-C9H20, 11 n-C10H22, 12 n-C11H24, 13 C2H4, 14 C3H6, 15 neo-C5H12,
 * 16 H2, 17 He, 18 Ar, 19 O2, 20 CO, 21 N2, 22 CO2, 23 H2S, 24 H2O，不足25个的组分按0计。
 * 单位：压力kPa（绝压），温度K，摩尔密度kmol/m3。
 *
 */
public class Bwrs {

	/** 通用气体常数，kJ/(kmol*K) */
	private static final double R = 8.3143;

	/** 组分摩尔质量，g/mol */
	public static final double[] MOLE_MASS = { 16.043, 30.070, 44.097, 58.123, 58.123, 72.150, 72.150, 86.177,
			100.204, 114.231, 128.258, 142.285, 156.312, 28.054, 42.081, 72.150,
			2.016, 4.003, 39.948, 31.999, 28.010, 28.014, 44.010, 34.082, 18.015 };
	/** 组分临界温度，K */
	public static final double[] CRITICAL_TEMPERATURE = { 190.56, 305.32, 369.83, 407.85, 425.12, 460.39, 469.70, 507.60,
			540.20, 568.70, 594.60, 617.70, 639.00, 282.34, 364.90, 433.80,
			33.19, 5.19, 150.86, 154.58, 132.85, 126.20, 304.12, 373.40, 647.096 };
	/** 组分临界压力，MPa */
	public static final double[] CRITICAL_PRESSURE = { 4.599, 4.872, 4.248, 3.640, 3.796, 3.381, 3.370, 3.025,
			2.740, 2.490, 2.290, 2.110, 1.950, 5.041, 4.600, 3.199,
			1.313, 0.227, 4.898, 5.043, 3.494, 3.398, 7.374, 8.963, 22.064 };
	/** 组分临界密度，kmol/m3 */
	public static final double[] CRITICAL_DENSITY = { 10.142, 6.873, 5.000, 3.807, 3.922, 3.268, 3.215, 2.717,
			2.336, 2.033, 1.802, 1.603, 1.451, 7.634, 5.405, 3.300,
			15.601, 17.422, 13.405, 13.624, 10.741, 11.099, 10.630, 10.204, 17.889 };
	/** 组分偏心因子 */
	public static final double[] ACENTRIC_FACTOR = { 0.011, 0.099, 0.152, 0.186, 0.200, 0.229, 0.252, 0.300,
			0.350, 0.399, 0.445, 0.490, 0.537, 0.087, 0.142, 0.196,
			-0.216, -0.390, -0.002, 0.022, 0.045, 0.037, 0.225, 0.090, 0.344 };
	/** 组分理想气体定压比热容 Cp = a + bT + cT^2 + dT^3 的系数，J/(mol*K) */
	private static final double[][] CP_COEFFICIENT = {
			{ 19.25, 5.213E-2, 1.197E-5, -1.132E-8 }, { 5.409, 1.781E-1, -6.938E-5, 8.713E-9 },
			{ -4.224, 3.063E-1, -1.586E-4, 3.215E-8 }, { -1.390, 3.847E-1, -1.846E-4, 2.895E-8 },
			{ 9.487, 3.313E-1, -1.108E-4, -2.822E-9 }, { -9.525, 5.066E-1, -2.729E-4, 5.723E-8 },
			{ -3.626, 4.873E-1, -2.580E-4, 5.305E-8 }, { -4.413, 5.820E-1, -3.119E-4, 6.494E-8 },
			{ -5.146, 6.762E-1, -3.651E-4, 7.658E-8 }, { -6.096, 7.712E-1, -4.195E-4, 8.855E-8 },
			{ -8.374, 8.729E-1, -4.823E-4, 1.031E-7 }, { -7.913, 9.609E-1, -5.288E-4, 1.131E-7 },
			{ -8.395, 1.054, -5.799E-4, 1.237E-7 }, { 3.806, 1.566E-1, -8.348E-5, 1.755E-8 },
			{ 3.710, 2.345E-1, -1.160E-4, 2.205E-8 }, { -16.59, 5.552E-1, -3.306E-4, 7.633E-8 },
			{ 27.14, 9.274E-3, -1.381E-5, 7.645E-9 }, { 20.786, 0, 0, 0 },
			{ 20.786, 0, 0, 0 }, { 28.11, -3.680E-6, 1.746E-5, -1.065E-8 },
			{ 30.87, -1.285E-2, 2.789E-5, -1.272E-8 }, { 31.15, -1.357E-2, 2.680E-5, -1.168E-8 },
			{ 19.80, 7.344E-2, -5.602E-5, 1.715E-8 }, { 31.94, 1.436E-3, 2.432E-5, -1.176E-8 },
			{ 32.24, 1.924E-3, 1.055E-5, -3.596E-9 } };

	/** Han-Starling通用关联式常数Aj、Bj */
	private static final double[] A = { 0.443690, 1.28438, 0.356306, 0.0544979, 0.528629, 0.484011,
			0.0705233, 0.504087, 0.0307452, 0.0732828, 0.006450 };
	private static final double[] B = { 0.115449, -0.920731, 1.70871, -0.270896, 0.349261, 0.754130,
			-0.044448, 1.32245, 0.179433, 0.463492, -0.022143 };

	/** 牛顿迭代最大次数 */
	private static final int MAX_ITERATION = 100;

	/**
	 * Always 25 entries after setComponent; positions past the caller's array stay 0.
	 */
	private double[] component;// 摩尔分数（归一化后）
	private double moleMass;// 混合物摩尔质量，kg/kmol

	// 混合物的BWRS参数
	private double B0, A0, C0, D0, E0, a, b, c, d, alpha, gamma;

	// 当前状态
	private double pressure;// 压力，kPa
	/**
	 * Set to NaN by init on bad input or non-convergence, which makes getCp_low NaN too even
	 * though it never reads density.
	 */
	private double temperature;// 温度，K
	/**
	 * NaN until init converges; getZ, getRou_weight, getCp_high and getDi all read it.
	 */
	private double density;// 摩尔密度，kmol/m3
	// 当前温度下ρ^2、ρ^3、ρ^6项的系数
	private double coefficient2, coefficient3, coefficient6;

	/**
	 * Mixture parameters are ready after construction, but init must still be called before any
	 * getter.
	 */
	public Bwrs(double[] component) {
		setComponent(component);
	}

	/**
	 * 
	 * 设置气体组成并按Starling混合规则求混合物参数
	 * 
	 * @param component
	 *            各组分摩尔分数，顺序见类说明
	 */
	public void setComponent(double[] component) {
		// n is 25, the size of every component table; a longer input array is cut off and a
		// shorter one is padded with 0.
		int n = MOLE_MASS.length;
		this.component = new double[n];
		double sum = 0;
		// The sum covers only the kept entries, so after division they add up to 1; an all-zero
		// input gives 0/0 and every kept fraction becomes NaN.
		for (int i = 0; i < Math.min(n, component.length); i++) {
			sum += component[i];
		}
		for (int i = 0; i < Math.min(n, component.length); i++) {
			this.component[i] = component[i] / sum;
		}

		// Row k holds parameter k for every component, in the order marked on the lines below (B0,
		// A0, C0, γ, b, a, α, c, D0, d, E0); each is (Aj + Bj·ω) scaled by powers of R·Tc and ρc.
		// For methane, B0 = (0.443690 + 0.115449·0.011)/10.142 ≈ 0.04387 m3/kmol.
		double[][] p = new double[11][n];
		moleMass = 0;
		for (int i = 0; i < n; i++) {
			double tc = CRITICAL_TEMPERATURE[i], rc = CRITICAL_DENSITY[i], w = ACENTRIC_FACTOR[i];
			p[0][i] = (A[0] + B[0] * w) / rc;// B0
			p[1][i] = (A[1] + B[1] * w) * R * tc / rc;// A0
			p[2][i] = (A[2] + B[2] * w) * R * Math.pow(tc, 3) / rc;// C0
			p[3][i] = (A[3] + B[3] * w) / (rc * rc);// γ
			p[4][i] = (A[4] + B[4] * w) / (rc * rc);// b
			p[5][i] = (A[5] + B[5] * w) * R * tc / (rc * rc);// a
			p[6][i] = (A[6] + B[6] * w) / Math.pow(rc, 3);// α
			p[7][i] = (A[7] + B[7] * w) * R * Math.pow(tc, 3) / (rc * rc);// c
			p[8][i] = (A[8] + B[8] * w) * R * Math.pow(tc, 4) / rc;// D0
			p[9][i] = (A[9] + B[9] * w) * R * tc * tc / (rc * rc);// d
			// Only E0 damps its ω term by exp(-3.8ω), so its factor is not linear in ω.
			p[10][i] = (A[10] + B[10] * w * Math.exp(-3.8 * w)) * R * Math.pow(tc, 5) / rc;// E0
			moleMass += this.component[i] * MOLE_MASS[i];
		}
		// B0 is mixed linearly as Σ xi·B0i; the other ten parameters use the square-root or
		// cube-root rule.
		B0 = 0;
		for (int i = 0; i < n; i++) {
			B0 += this.component[i] * p[0][i];
		}
		A0 = mixBySquareRoot(p[1]);
		C0 = mixBySquareRoot(p[2]);
		gamma = mixBySquareRoot(p[3]);
		b = mixByCubeRoot(p[4]);
		a = mixByCubeRoot(p[5]);
		alpha = mixByCubeRoot(p[6]);
		c = mixByCubeRoot(p[7]);
		D0 = mixBySquareRoot(p[8]);
		d = mixByCubeRoot(p[9]);
		E0 = mixBySquareRoot(p[10]);
	}

	/**
	 * 平方根混合规则 (Σ xi pi^(1/2))^2，通用关联式给出负值时按带符号的平方根处理
	 */
	private double mixBySquareRoot(double[] p) {
		// Takes the signed square root of each parameter, so a value such as -4 contributes -2·x
		// instead of NaN. It then squares the sum and restores its sign: a single component with p
		// = -4 gives s = -2 and a result of -4.
		double s = 0;
		for (int i = 0; i < p.length; i++) {
			s += component[i] * Math.signum(p[i]) * Math.sqrt(Math.abs(p[i]));
		}
		return Math.signum(s) * s * s;
	}

	/**
	 * 立方根混合规则 (Σ xi pi^(1/3))^3
	 */
	private double mixByCubeRoot(double[] p) {
		// Math.cbrt keeps the sign of negative values, so no sign handling is needed: one
		// component with p = -8 gives s = -2 and s³ = -8.
		double s = 0;
		for (int i = 0; i < p.length; i++) {
			s += component[i] * Math.cbrt(p[i]);
		}
		return s * s * s;
	}

	/**
	 * 
	 * 求给定压力、温度下气相的摩尔密度（由理想气体密度出发的牛顿迭代）；
	 * 压力或温度非正、非数或不收敛时，状态为NaN，各物性均返回NaN
	 * 
	 * @param pressure
	 *            压力，单位kPa（绝压）
	 * @param temperature
	 *            温度，单位K
	 */
	public void init(double pressure, double temperature) {
		this.pressure = pressure;
		this.temperature = temperature;
		this.density = Double.NaN;
		// The negated test also rejects NaN, because every comparison with NaN is false; the early
		// return leaves density NaN and marks temperature NaN.
		if (!(pressure > 0 && temperature > 0) || Double.isInfinite(pressure) || Double.isInfinite(temperature)) {
			this.temperature = Double.NaN;
			return;
		}
		double T = temperature;
		// These three coefficients depend only on T, so they are computed once here and reused by
		// every Newton step. calculatePressure and both derivatives read them, so those methods
		// give meaningful values only after this point.
		coefficient2 = B0 * R * T - A0 - C0 / (T * T) + D0 / Math.pow(T, 3) - E0 / Math.pow(T, 4);
		coefficient3 = b * R * T - a - d / T;
		coefficient6 = alpha * (a + d / T);
		// Ideal-gas start: for 5000 kPa and 300 K, ρ = 5000/(8.3143·300) ≈ 2.005 kmol/m3.
		double rho = pressure / (R * T);
		for (int i = 0; i < MAX_ITERATION; i++) {
			// Newton step on P(ρ) - P = 0; a NaN step cannot lead anywhere, so the loop stops and
			// the state is marked failed below.
			double delta = (calculatePressure(rho) - pressure) / calculateDPDRho(rho);
			if (Double.isNaN(delta)) {
				break;
			}
			double next = rho - delta;
			// 保持密度为正
			rho = (next > 0) ? next : rho / 2;
			// The loop has converged when the step is below 1e-10 of the new density; this is the
			// only place that stores a density.
			if (Math.abs(delta) < 1.0E-10 * rho) {
				this.density = rho;
				return;
			}
		}
		// Reached after MAX_ITERATION steps without convergence, or after a NaN step.
		this.temperature = Double.NaN;
	}

	/**
	 * 压力P(ρ,T)，kPa
	 */
	private double calculatePressure(double rho) {
		double T = temperature;
		double rho2 = rho * rho;
		// Evaluates the class equation at the stored temperature, with coefficient2, 3 and 6
		// supplying the ρ², ρ³ and ρ⁶ terms.
		return rho * R * T + coefficient2 * rho2 + coefficient3 * rho2 * rho + coefficient6 * Math.pow(rho, 6)
				+ c * rho2 * rho / (T * T) * (1 + gamma * rho2) * Math.exp(-gamma * rho2);
	}

	/**
	 * 偏导数(∂P/∂ρ)T，kPa/(kmol/m3)
	 */
	private double calculateDPDRho(double rho) {
		double T = temperature;
		double rho2 = rho * rho;
		// Term-by-term derivative of calculatePressure; the last term is c/T² times
		// d/dρ[ρ³(1+γρ²)e^(-γρ²)] = (3ρ² + 3γρ⁴ - 2γ²ρ⁶)e^(-γρ²).
		return R * T + 2 * coefficient2 * rho + 3 * coefficient3 * rho2 + 6 * coefficient6 * Math.pow(rho, 5)
				+ c / (T * T) * (3 * rho2 + 3 * gamma * rho2 * rho2 - 2 * gamma * gamma * Math.pow(rho, 6))
						* Math.exp(-gamma * rho2);
	}

	/**
	 * 偏导数(∂P/∂T)ρ，kPa/K
	 */
	private double calculateDPDT(double rho) {
		double T = temperature;
		double rho2 = rho * rho;
		// Derivative of each term at fixed ρ: C0/T², D0/T³ and E0/T⁴ give the factors 2, -3 and 4,
		// α(a+d/T) gives -αd/T², and c/T² gives -2c/T³.
		return rho * R + (B0 * R + 2 * C0 / Math.pow(T, 3) - 3 * D0 / Math.pow(T, 4) + 4 * E0 / Math.pow(T, 5)) * rho2
				+ (b * R + d / (T * T)) * rho2 * rho - alpha * d / (T * T) * Math.pow(rho, 6)
				- 2 * c * rho2 * rho / Math.pow(T, 3) * (1 + gamma * rho2) * Math.exp(-gamma * rho2);
	}

	/**
	 * 理想气体摩尔定压比热容，kJ/(kmol*K)
	 */
	private double calculateIdealMolarCp() {
		double T = temperature;
		double cp = 0;
		// Horner form; coefficients in J/(mol·K) equal kJ/(kmol·K), so no conversion is needed.
		// Pure methane at 300 K gives about 35.66 kJ/(kmol·K).
		for (int i = 0; i < component.length; i++) {
			double[] k = CP_COEFFICIENT[i];
			cp += component[i] * (k[0] + T * (k[1] + T * (k[2] + T * k[3])));
		}
		return cp;
	}

	/**
	 * 真实气体摩尔定压比热容（理想气体部分加BWRS剩余部分），kJ/(kmol*K)
	 */
	private double calculateMolarCp() {
		double T = temperature, rho = density;
		double rho2 = rho * rho, u = gamma * rho2;
		// 剩余定容比热容 Cv' = -T∫(∂²P/∂T²)ρ/ρ² dρ
		double integral = (-6 * C0 / Math.pow(T, 4) + 12 * D0 / Math.pow(T, 5) - 20 * E0 / Math.pow(T, 6)) * rho
				- d / Math.pow(T, 3) * rho2 + 0.4 * alpha * d / Math.pow(T, 3) * Math.pow(rho, 5);
		// At u = 0 the closed form would divide by γ, so its small-u limit, 3cρ²/T⁴, is used
		// instead.
		integral += (u == 0) ? 3 * c / Math.pow(T, 4) * rho2
				: 3 * c / (gamma * Math.pow(T, 4)) * (2 - (2 + u) * Math.exp(-u));
		// Ideal Cv is ideal Cp minus R; the residual part subtracts T times the integral.
		double cv = calculateIdealMolarCp() - R - T * integral;
		double dpdt = calculateDPDT(rho);
		// Cp = Cv + T(∂P/∂T)²/(ρ²(∂P/∂ρ)), evaluated at the converged density.
		return cv + T * dpdt * dpdt / (rho2 * calculateDPDRho(rho));
	}

	/**
	 * @return 压缩因子
	 */
	public double getZ() {
		// Z = P/(ρRT); NaN after a failed init.
		return pressure / (density * R * temperature);
	}

	/**
	 * @return 质量密度，kg/m3
	 */
	public double getRou_weight() {
		// kmol/m3 times kg/kmol gives kg/m3.
		return density * moleMass;
	}

	/**
	 * @return 理想气体定压比热容，kJ/(kg*K)
	 */
	public double getCp_low() {
		// Dividing by kg/kmol turns kJ/(kmol·K) into kJ/(kg·K); getCp_high does the same.
		return calculateIdealMolarCp() / moleMass;
	}

	/**
	 * @return 真实气体定压比热容，kJ/(kg*K)
	 */
	public double getCp_high() {
		return calculateMolarCp() / moleMass;
	}

	/**
	 * 焦耳-汤姆逊系数 μ = [T(∂V/∂T)p - V]/Cp
	 * 
	 * @return 焦耳-汤姆逊系数，K/MPa，节流降温为正
	 */
	public double getDi() {
		double rho = density;
		// (∂v/∂T)p for the molar volume v = 1/ρ, obtained as (∂P/∂T)/(ρ²(∂P/∂ρ)).
		double dvdt = calculateDPDT(rho) / (rho * rho * calculateDPDRho(rho));
		// (T·dv/dT - v)/Cp comes out in m3·K/kJ, which is K/kPa; multiplying by 1000 gives K/MPa.
		return (temperature * dvdt - 1 / rho) / calculateMolarCp() * 1000;
	}
}
