/*
 * Pins down the MyMath rules that the network solver relies on: averaging that skips zero entries,
 * Gaussian elimination with column pivoting that leaves its inputs untouched, and a convergence
 * test that rejects NaN.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** 管网求解用到的数学规则 */
class MyMathTest {

	@Test
	void averageLeavesOutUnknownValues() {
		// The zeros are not counted, so (0.8 + 0.4) / 2 = 0.6. An all-zero array gives 0, not 0/0.
		assertEquals(0.6, MyMath.average(new double[] { 0.8, 0, 0.4, 0 }), 1e-15);
		assertEquals(0, MyMath.average(new double[] { 0, 0 }));
	}

	@Test
	void gaussEliminationPivotsPastAZeroDiagonal() {
		double[][] a = { { 0, 2, 1 }, { 1, 1, 1 }, { 2, 1, 0 } };
		// a[0][0] is 0, so a row swap is needed. The check is 2·2 + 3 = 7, 1 + 2 + 3 = 6 and 2·1 +
		// 2 = 4.
		double[] x = MyMath.solveByGaussColumn(a, new double[] { 7, 6, 4 });
		assertArrayEquals(new double[] { 1, 2, 3 }, x, 1e-12);
		// The caller's matrix must come back unchanged after solving.
		assertArrayEquals(new double[] { 0, 2, 1 }, a[0]);
	}

	@Test
	void convergenceTestFailsOnNaN() {
		// Any comparison with NaN is false, so a NaN entry must not count as converged.
		assertFalse(MyMath.lessThanError(new double[] { 1e-12, Double.NaN }, 1e-10));
	}
}
