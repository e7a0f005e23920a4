/*
 * Checks the Bwrs equation of state and Gas against reference figures for pure methane and a
 * four-component mixture. Each test calls init with a pressure and a temperature, then reads
 * properties for that state, so every getter reflects the most recent init. Bad states must come
 * back as NaN, not as an exception.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** BWRS状态方程：各作业的气体物性都经由它计算 */
class BwrsTest {
	/**
	 * A one-element composition array that gives methane a mole fraction of 1 in index 0.
	 */
	private static final double[] METHANE = { 1 };

	@Test
	void methaneDensityAndCompressibilityMatchReferenceValues() {
		Bwrs bwrs = new Bwrs(METHANE);
		bwrs.init(101.325, 293.15);
		assertEquals(0.668, bwrs.getRou_weight(), 0.002);
		bwrs.init(6895, 288.7);
		assertEquals(0.88, bwrs.getZ(), 0.012);
	}

	@Test
	void heatCapacityAndJouleThomsonCoefficientOfMethane() {
		Bwrs bwrs = new Bwrs(METHANE);
		bwrs.init(101.325, 293.15);
		assertEquals(2.21, bwrs.getCp_low(), 0.03);
		bwrs.init(5000, 293.15);
		assertTrue(bwrs.getDi() > 3 && bwrs.getDi() < 5, "μJT " + bwrs.getDi());
		bwrs.init(15000, 293.15);
		// The getCp_high value after init at 15000 must exceed 1.3 times the getCp_low value read
		// from the same state.
		assertTrue(bwrs.getCp_high() > 1.3 * bwrs.getCp_low(), bwrs.getCp_high() + " " + bwrs.getCp_low());
	}

	@Test
	void mixtureWithNitrogenAndCarbonDioxide() {
		double[] component = new double[25];
		component[0] = 0.96;
		component[1] = 0.008;
		component[21] = 0.012;
		component[22] = 0.02;
		// Methane, ethane, nitrogen and carbon dioxide in indexes 0, 1, 21 and 22: 15.401 + 0.241
		// + 0.336 + 0.880 = 16.858, and divided by 28.966 this gives a specific gravity of about
		// 0.582.
		double moleMass = 0.96 * 16.043 + 0.008 * 30.07 + 0.012 * 28.014 + 0.02 * 44.01;
		Gas gas = new Gas(component, 1.1e-5);
		assertEquals(moleMass / 28.966, gas.getSpecGrav(), 0.003);
		// 组成数组可短于25，其余按0计
		double[] shortMethane = new double[10];
		shortMethane[0] = 1;
		// Exact equality is used, so a zero-padded array must give the same result, bit for bit,
		// as a short one.
		assertEquals(new Gas(METHANE, 1.1e-5).getDensity(3000, 290), new Gas(shortMethane, 1.1e-5).getDensity(3000, 290));
	}

	@Test
	void absurdStatesGiveNaN() {
		Bwrs bwrs = new Bwrs(METHANE);
		// Negative, zero and NaN pressures must all yield NaN for both Z and density.
		for (double pressure : new double[] { -100, 0, Double.NaN }) {
			bwrs.init(pressure, 293.15);
			assertTrue(Double.isNaN(bwrs.getZ()) && Double.isNaN(bwrs.getRou_weight()), "P=" + pressure);
		}
		bwrs.init(1000, 0);
		assertTrue(Double.isNaN(bwrs.getRou_weight()) && Double.isNaN(bwrs.getCp_low()) && Double.isNaN(bwrs.getDi()));
	}
}
