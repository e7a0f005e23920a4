/*
 * Models one pipe leg carrying a gas-liquid mixture with the Beggs-Brill correlation and returns
 * its mass flow as a DerivativeStructure function of the begin and end pressures, so a network
 * solver gets derivatives with respect to them. generateFlowFunction first calls
 * calculateLamdaAndHl, which iterates a flow estimate. From each estimate come a Froude number and
 * a liquid velocity number. getHoldUpSlip then picks a flow pattern and an inclination-corrected
 * holdup, and getFrictionSlip scales the no-slip friction factor. That solve leaves direction,
 * holdUpSlip, frictionSlip and flowPattern in fields, which generateFlowFunction and getAngle then
 * read.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

/**
 * 利用BeggsBrill方程生成计算气液两相流管道压力与流量关联式。
 * 
 *
 */
public class PipeBeggsBrill extends Leg {
	
	private double length;
	private double innerDiameter;
	private double absoluteRoughness;
	private double beginElevation;
	private double endElevation;
	private double avgTemperature;
	/**
	 * Two-phase friction factor from the latest solve; each solve starts it again at 0.06.
	 */
	private double frictionSlip;
	/**
	 * Liquid holdup with slip from the latest solve, used to weight liquid and gas density into
	 * the slip density.
	 */
	private double holdUpSlip;
	private Gas gas;
	private Liquid liquid;
	/**
	 * Flow sign from the latest solve, 1 or -1; it stays 0 until generateFlowFunction first runs.
	 */
	private int direction;
	/**
	 * Pattern chosen by getHoldUpSlip; it is 0 when the no-slip holdup lies outside (0, 1).
	 */
	private int flowPattern;
	
	/**
	 * Pattern codes returned by getFlowPattern; a return of 0 means no pattern matched.
	 */
	public static final int SEGREGATED = 1;// 分层流
	public static final int INTERMITTENT = 2;// 间歇流
	public static final int DISTRIBUTED = 3;// 分散流
	public static final int TRANSITION = 4;// 过渡流
	
	/**
	 * 构造函数
	 * 
	 * @param beginNumber
	 * @param endNumber
	 */
	public PipeBeggsBrill(int beginNumber, int endNumber, double length, double innerDiameter, double absoluteRoughness,
			double beginElevation, double endElevation, double avgTemperature, double gasMassContent, 
			Gas gas, Liquid liquid) {
		super(beginNumber, endNumber);
		this.length = length;
		this.innerDiameter = innerDiameter;
		this.absoluteRoughness = absoluteRoughness;
		this.beginElevation = beginElevation;
		this.endElevation = endElevation;
		this.avgTemperature = avgTemperature;
		this.setGasMassContent(gasMassContent);
		this.gas = gas;
		this.liquid = liquid;
	}
	
	/**
	 * With zero gas mass content the no-slip holdup is 1, so no pattern matches, the holdup stays
	 * 1 and the friction factor equals the no-slip value; gas is still asked for density, so it
	 * must not be null.
	 */
	public PipeBeggsBrill(int beginNumber, int endNumber, double length, double innerDiameter, double absoluteRoughness,
			double beginElevation, double endElevation, double avgTemperature, 
			Gas gas, Liquid liquid) {
		this(beginNumber, endNumber, length, innerDiameter, absoluteRoughness,beginElevation,  endElevation, avgTemperature, 
				0.0, gas, liquid);
	}
	
	/**
	 * Returns direction·sqrt(|(Δp − ρs·g·Δz)·A² / (C1·(λL/2D + 2xρs/ρg·Δp/(p1+p2)))|). Only the
	 * pressure terms carry derivatives; densities, holdup and friction enter as plain numbers
	 * fixed at the current pressure values.
	 */
	@Override
	public DerivativeStructure generateFlowFunction(DerivativeStructure beginPressure, DerivativeStructure endPressure) {
		double beginPressValue = beginPressure.getValue();
		double endPressValue = endPressure.getValue();		
		double avgPressure = 0.5 * (beginPressValue + endPressValue) / 1000;// 单位会得到非标压力
		double densityGas = gas.getDensity(avgPressure, avgTemperature);
		// C1 is volume per unit mass of the no-slip mixture: gas mass fraction over gas density
		// plus liquid fraction over liquid density.
		double C1 = this.getGasMassContent() / densityGas;
		C1 += (1 - this.getGasMassContent()) / liquid.getDensity();
		calculateLamdaAndHl(beginPressValue, endPressValue);// 此处确定方向，须在使用方向前执行
		double densitySlip = liquid.getDensity() * holdUpSlip;
		densitySlip += densityGas * (1 - holdUpSlip);
		
		// Hydrostatic head from slip density; it is positive for an uphill leg and so opposes flow
		// from begin to end.
		double factor1 = densitySlip * Constants.g * getElevationDiff();
		double factor2 = 2 * this.getGasMassContent() * densitySlip / densityGas;
		double factor3 = frictionSlip * length / 2 / innerDiameter;
		double factor4 = direction * Math.pow(this.getPipeArea(), 2);
		DerivativeStructure pipeFlowFunctions = null;
		DerivativeStructure minus = beginPressure.subtract(endPressure);
		DerivativeStructure add = beginPressure.add(endPressure);
		// Acceleration term plus friction term, scaled by C1; it equals the denominator in
		// calculateLamdaAndHl because avgPressure there is (p1+p2)/2.
		add = minus.divide(add).multiply(direction * factor2);
		add = add.add(factor3).multiply(C1);
		pipeFlowFunctions = minus.subtract(factor1).multiply(factor4);
		// abs keeps the root real; the next line restores the sign from direction.
		pipeFlowFunctions = pipeFlowFunctions.divide(add).abs().sqrt();
		pipeFlowFunctions = pipeFlowFunctions.multiply(direction);
		return pipeFlowFunctions;
	}
	
	/**
	 * Maps no-slip holdup and Froude number to a pattern through boundaries L1 to L4. For holdup
	 * 0.1 the boundaries are L1 ≈ 157.7, L2 ≈ 0.272 and L3 ≈ 2.83, so Fr = 1 gives TRANSITION and
	 * Fr = 50 gives INTERMITTENT.
	 */
	private int getFlowPattern(double holdUpNoSlip, double froudeNum) {
		double L1 = 316 * (Math.pow(holdUpNoSlip, 0.302));
		double L2 = 0.0009252 * (Math.pow(holdUpNoSlip, -2.4684));
		double L3 = 0.1 * (Math.pow(holdUpNoSlip, -1.4516));
		double L4 = 0.5 * (Math.pow(holdUpNoSlip, -6.738));
		int flowpattern;
		// A holdup at or below 0, or at or above 1, returns 0, which matches no pattern constant.
		if (holdUpNoSlip <= 0) {
			System.err.println("El<=0,请重新输入");
			return 0;
		} else if (holdUpNoSlip < 0.01) {
			if (froudeNum < L1) {
				flowpattern = SEGREGATED;
			} else {
				flowpattern = DISTRIBUTED;
			}
		} else if (holdUpNoSlip < 0.4) {
			if (froudeNum < L2) {
				flowpattern = SEGREGATED;
			} else if (froudeNum <= L3) {
				flowpattern = TRANSITION;
			} else if (froudeNum < L1) {
				flowpattern = INTERMITTENT;
			} else {
				flowpattern = DISTRIBUTED;
			}
		} else if (holdUpNoSlip < 1.0) {
			if (froudeNum < L2) {
				flowpattern = SEGREGATED;
			} else if (froudeNum <= L3) {
				flowpattern = TRANSITION;
			} else if (froudeNum < L4) {
				flowpattern = INTERMITTENT;
			} else {
				flowpattern = DISTRIBUTED;
			}
		} else {
			System.err.println("El>=1,请重新输入");
			return 0;
		}
		return flowpattern;
	}
	
	/**同时获取流型*/
	private double getHoldUpSlip(double holdUpNoSlip, double froudeNum, double velocityNumLiq) {
		// A is the transition weight. With L2 ≈ 0.272, L3 ≈ 2.83 and Fr = 1, A = 1.83 / 2.56 ≈
		// 0.715, so the blended holdup leans toward the segregated value.
		double L2 = 0.0009252 * (Math.pow(holdUpNoSlip, -2.4684));
		double L3 = 0.1 * (Math.pow(holdUpNoSlip, -1.4516));
		double A = (L3 - froudeNum) / (L3 - L2);
		// Side effect: the chosen pattern is stored in the flowPattern field.
		flowPattern = getFlowPattern(holdUpNoSlip, froudeNum);
		switch (flowPattern) {
			case SEGREGATED:
				return getHoldUpSlip(holdUpNoSlip, froudeNum, velocityNumLiq, SEGREGATED);
			case INTERMITTENT:
				return getHoldUpSlip(holdUpNoSlip, froudeNum, velocityNumLiq, INTERMITTENT);
			case DISTRIBUTED:
				return getHoldUpSlip(holdUpNoSlip, froudeNum, velocityNumLiq, DISTRIBUTED);
			case TRANSITION:
				double HlS = getHoldUpSlip(holdUpNoSlip, froudeNum, velocityNumLiq, SEGREGATED);
				double HlI = getHoldUpSlip(holdUpNoSlip, froudeNum, velocityNumLiq, INTERMITTENT);
				return A * HlS + (1 - A) * HlI;
			default:
				System.err.println("未判断出流型，请重新输入");
				return holdUpNoSlip;// 单相流（El为0或1）时无滑脱
		}
	}
	
	/**获取倾斜校正后的持液率*/
	private double getHoldUpSlip(double holdUpNoSlip, double froudeNum, double velocityNumLiq,	int flowPattern) {
		// These are the coefficients of the horizontal holdup a·λ^b/Fr^c and of the correction C =
		// (1 − λ)·ln(d·λ^e·Nlv^f·Fr^g). The defaults d = 1 with zero exponents give ln 1 = 0, so
		// level pipes and uphill distributed flow get no correction.
		double coefA, exponentB, exponentC;
		double coefD = 1, exponentE = 0, exponentF = 0, exponentG = 0;
		switch (flowPattern) {
			case SEGREGATED:
				coefA = 0.980;
				exponentB = 0.4846;
				exponentC = 0.0868;
				if (getAngle() > 0) {
					coefD = 0.011;
					exponentE = -3.768;
					exponentF = 3.539;
					exponentG = -1.614;
				}
				break;
			case INTERMITTENT:
				coefA = 0.845;
				exponentB = 0.5351;
				exponentC = 0.0173;
				if (getAngle() > 0) {
					coefD = 2.960;
					exponentE = 0.305;
					exponentF = -0.4473;
					exponentG = 0.0978;
				}
				break;
			case DISTRIBUTED:
				coefA = 1.065;
				exponentB = 0.5824;
				exponentC = 0.0609;
				break;
			default:
				System.err.println("流型不正确，请重新输入");
				return 0;
		}

		// Every downhill angle uses one coefficient set for all patterns, overriding any uphill
		// values.
		if (getAngle() < 0) {
			coefD = 4.7;
			exponentE = -0.3692;
			exponentF = 0.1244;
			exponentG = -0.5056;
		}
		double holdUpHorizon = coefA * Math.pow(holdUpNoSlip, exponentB) / Math.pow(froudeNum, exponentC);
		double correctionC = (1 - holdUpNoSlip) * Math.log(coefD * Math.pow(holdUpNoSlip, exponentE) * Math.pow(velocityNumLiq, exponentF) * Math.pow(froudeNum, exponentG));
		// getAngle is in radians and signed by direction, so reversed flow through an uphill pipe
		// counts as downhill.
		double fai = Math.sin(1.8 * getAngle());
		// The result is ψ = 1 + C·(sin(1.8θ) − sin³(1.8θ)/3); at θ = 0 it is exactly 1.
		fai = 1 + 1 * correctionC * (fai - 1.0 / 3 * Math.pow(fai, 3));
		return holdUpHorizon * fai;
	}
	
	/**计算摩擦系数*/
	private double getFrictionSlip(double reynoldsNumNoSlip, double holdUpNoSlip, double holdUpSlip) {
		// No-slip friction factor f = [2·log10(Re / (4.5223·log10 Re − 3.8215))]^−2.
		double friction_ns = (4.5223 * Math.log10(reynoldsNumNoSlip) - 3.8215);
		friction_ns = (2 * Math.log10(reynoldsNumNoSlip / friction_ns));
		friction_ns = Math.pow(friction_ns, -2.0);
		// Y = λ/Hl², and the two-phase ratio is e^s. Inside 1 < Y < 1.2 this equals 2.2Y − 1.2, so
		// Y = 1.1 gives 1.22; at Y = 1, s is 0 and the ratio is 1.
		double Y = (holdUpNoSlip / holdUpSlip / holdUpSlip);
		double s;
		if ((Y > 1) && (Y < 1.2)) {
			s = Math.log(2.2 * Y - 1.2);
		} else {
			s = Math.log(Y);
			s = s / (-0.0523 + 3.182 * s - 0.8725 * Math.pow(s, 2) + 0.01853 * Math.pow(s, 4));
		}
		return friction_ns * Math.exp(s);
	}

	/**
	 * Fixed-point iteration on mass flow G: each pass recomputes G from the current slip density
	 * and friction, then updates both from the new G.
	 */
	private void calculateLamdaAndHl(double pressBegin, double pressEnd) {
		double G = 0.0, Nfr;
		int i = 0;
		frictionSlip = 0.06;
		double avgPressure = 0.5* (pressBegin + pressEnd);
		double densityGas = gas.getDensity(avgPressure / 1000, avgTemperature);
		double C1 = this.getGasMassContent() / densityGas;
		C1 += (1 - this.getGasMassContent()) / liquid.getDensity();

		// No-slip liquid holdup λ = 1 / (1 + x/(1 − x)·ρl/ρg), the liquid volume fraction when
		// both phases move at one speed; x = 0 gives 1.
		double holdUpNoSlip = this.getGasMassContent();
		holdUpNoSlip /= 1 - this.getGasMassContent();
		holdUpNoSlip *= liquid.getDensity();
		holdUpNoSlip = holdUpNoSlip / densityGas + 1;
		holdUpNoSlip = 1 / holdUpNoSlip;
		double densityNoSlip = liquid.getDensity() * holdUpNoSlip;
		densityNoSlip += densityGas * (1-holdUpNoSlip);
		double densitySlip = densityNoSlip;
		double viscosityNoSlip = liquid.getViscosity() * holdUpNoSlip;
		viscosityNoSlip += gas.getViscosity() * (1-holdUpNoSlip);
		double pipeArea = getPipeArea();
		double GTemp;

		do {
			// The loop runs at most 51 passes. On the first pass GTemp is 0, so a nonzero G makes
			// the relative change infinite and forces a second pass.
			i++;
			// direction is reset on each pass and set to -1 when the pressure drop minus the
			// hydrostatic head is negative.
			direction = 1;
			GTemp = G;
			G = (pressBegin - pressEnd - densitySlip * Constants.g * getElevationDiff()) * Math.pow(pipeArea, 2);
			if(G < 0) {
				direction = -1;
			}
			double temp1 = frictionSlip * length * 0.5 / innerDiameter;
			double temp2 = this.getGasMassContent() * densitySlip;
			temp2 = temp2/ avgPressure / densityGas;
			// G is made positive before the division and the root, then signed again by direction.
			G *= direction;
			G /= C1 * (temp1 + direction * temp2 * (pressBegin - pressEnd));
			G = direction * Math.sqrt(Math.abs(G));
			// Only the 51st pass reaches this averaging, and the loop ends right after it, so it
			// damps the final estimate once.
			if (i > 50) {
				G = (G + GTemp) * 0.5;
			}
			// Multiplying by direction cancels the sign of G, so the mixture and superficial
			// liquid velocities are non-negative.
			double velocityMix = direction * C1 * G / pipeArea;
			double velocityLiq = direction * (1 - this.getGasMassContent());
			velocityLiq = velocityLiq * G / liquid.getDensity();
			velocityLiq /= pipeArea;

			// Froude number vm²/(g·D) and liquid velocity number vsl·(ρl/(g·σ))^0.25.
			Nfr = velocityMix * velocityMix / Constants.g / innerDiameter;
			double velocityNumLiq = liquid.getDensity() / Constants.g;
			velocityNumLiq /= liquid.getSurTension();
			velocityNumLiq = Math.pow(velocityNumLiq, 0.25);
			velocityNumLiq *= velocityLiq;
			holdUpSlip = getHoldUpSlip(holdUpNoSlip, Nfr, velocityNumLiq);

			densitySlip = liquid.getDensity() * holdUpSlip;
			densitySlip += (1 - holdUpSlip) * densityGas;

			// The Reynolds number uses no-slip density and viscosity with the mixture velocity.
			double ReNoSlip = innerDiameter * velocityMix * densityNoSlip;
			ReNoSlip /= viscosityNoSlip;
			frictionSlip = getFrictionSlip(ReNoSlip, holdUpNoSlip, holdUpSlip);
		} while ((i <= 50) && (Math.abs(((G - GTemp) / GTemp)) > 0.0001));
	}
	
	private double getElevationDiff() {
		return this.endElevation - this.beginElevation;
	}
	
	/**
	 * Cross-section πD²/4; D = 0.2 m gives about 0.0314 m².
	 */
	private double getPipeArea() {
		return Math.PI / 4 * Math.pow(innerDiameter, 2);
	}
	
	/**
	 * 获取沿流动方向的管道倾角
	 * @return
	 */
	public double getAngle() {
		// The sign follows the last computed direction, so this returns 0 before any solve when
		// |Δz| ≤ length.
		return direction * Math.asin(getElevationDiff() / length);
	}
	//-------------------------get/set-----------------------------
	public double getLength() {
		return length;
	}
	public void setLength(double length) {
		this.length = length;
	}
	public double getInnerDiameter() {
		return innerDiameter;
	}
	public void setInnerDiameter(double innerDiameter) {
		this.innerDiameter = innerDiameter;
	}
	public double getAbsoluteRoughness() {
		return absoluteRoughness;
	}
	public void setAbsoluteRoughness(double absoluteRoughness) {
		this.absoluteRoughness = absoluteRoughness;
	}
	public double getBeginElevation() {
		return beginElevation;
	}
	public void setBeginElevation(double beginElevation) {
		this.beginElevation = beginElevation;
	}
	public double getEndElevation() {
		return endElevation;
	}
	public void setEndElevation(double endElevation) {
		this.endElevation = endElevation;
	}
	public double getAvgTemperature() {
		return avgTemperature;
	}
	public void setAvgTemperature(double avgTemperature) {
		this.avgTemperature = avgTemperature;
	}
	public Gas getGas() {
		return gas;
	}
	public void setGas(Gas gas) {
		this.gas = gas;
	}
	public Liquid getLiquid() {
		return liquid;
	}
	public void setLiquid(Liquid liquid) {
		this.liquid = liquid;
	}
	/**
	 * This getter and the three below return results of the last generateFlowFunction call, and
	 * zero before it.
	 */
	public double getFrictionSlip() {
		return frictionSlip;
	}
	public double getHoldUpSlip() {
		return holdUpSlip;
	}
	public int getDirection() {
		return direction;
	}
	public int getFlowPattern() {
		return flowPattern;
	}

	/**
	 * Demo: the begin pressure of 2.0e6 Pa is below the end pressure of 2.6e6 Pa on a level pipe,
	 * so direction is -1 and the printed flow is negative.
	 */
	public static void main(String[] args) throws Exception {
		double[] com = new double[10];
		com[0] = 1;
		Gas gas = new Gas(com, 11e-6);
		Liquid liquid = new Liquid(997, 1.0e-3, 0.072);

		// Two free parameters with derivative order 2; the begin pressure is parameter 0 and the
		// end pressure is parameter 1.
		DerivativeStructure p1 = new DerivativeStructure(2, 2, 0, 2.0E+6);
		DerivativeStructure p2 = new DerivativeStructure(2, 2, 1, 2.6E+6);
		
//  单位为标准单位
		PipeBeggsBrill bb = new PipeBeggsBrill(0, 0, 20000, 200e-3, 0, 0, 0, 293, 0.03, gas, liquid);
//	压力单位为Pa
		System.out.println(bb.generateFlowFunction(p1, p2).getValue());
	}
}
