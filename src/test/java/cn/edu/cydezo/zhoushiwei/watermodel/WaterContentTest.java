/*
 * Checks the water content and water dew point figures from GBPR and DewPoint for methane and the
 * example gas. Each result is read through a getter only after its calculating method has run on
 * the object. The checks cover the trends of saturated water with temperature and pressure, and
 * that repeated fugacity-difference calls give the same result.
 */
package cn.edu.cydezo.zhoushiwei.watermodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** 由PREquation的水逸度求饱和含水量与水露点 */
class WaterContentTest {
	private static final double[] METHANE = { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private static double waterContent(double pressure, double temperature) throws Exception {
		GBPR gbpr = new GBPR(pressure, temperature, METHANE);
		// getSaturatedWater returns a value set by this call, so the call must come first.
		gbpr.getWaterContent();
		return gbpr.getSaturatedWater();
	}

	@Test
	void saturatedWaterContentOfMethane() throws Exception {
		double reference = waterContent(7, 293.15);
		assertEquals(350, reference, 0.15 * 350);
		// A 10 K rise in temperature, or halving the pressure, must each raise the content by more
		// than half.
		assertTrue(waterContent(7, 303.15) > 1.5 * reference);
		assertTrue(waterContent(3.5, 293.15) > 1.5 * reference);
	}

	@Test
	void fugacityDifferenceDoesNotDependOnEarlierCalls() throws Exception {
		GBPR gbpr = new GBPR(7, 293.15, METHANE);
		gbpr.getWaterContent();
		// Converts the saturated content into the fraction form taken by getFugacityDifference,
		// using the formula as written.
		double saturated = gbpr.getSaturatedWater() / (41.57 * 18 * 1000 + gbpr.getSaturatedWater());
		double first = gbpr.getFugacityDifference(0.01);
		// A call with a different argument in between must leave no state that changes the next
		// result.
		gbpr.getFugacityDifference(0.0001);
		assertEquals(first, gbpr.getFugacityDifference(0.01), 1e-12);
		// 求得的饱和含水量即水逸度之差的根
		assertEquals(0, gbpr.getFugacityDifference(saturated), 1e-6);
	}

	@Test
	void waterDewPointOfTheExampleGas() throws Exception {
		double[] component = new double[25];
		component[0] = 0.9907;
		component[1] = 0.0093;
		DewPoint dewPoint = new DewPoint(7.07, 128, component);
		dewPoint.calculateDewPoint();
		// getDewPoint is in kelvin, so subtracting 273.15 gives degrees Celsius, and it must be 5
		// ± 3.
		assertEquals(5, dewPoint.getDewPoint() - 273.15, 3);
	}
}
