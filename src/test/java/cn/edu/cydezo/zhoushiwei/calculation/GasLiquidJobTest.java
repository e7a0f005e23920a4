/*
 * Runs plug-in job 4 on the gas-liquid example and checks the delivery values, the falling node
 * pressures, the holdup range and the row count of the along-pipe sheet. It also checks that
 * inputs without gas give full pipes, and that node pressures do not depend on the order of the
 * node rows.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 作业4：气液两相管网 */
class GasLiquidJobTest {
	@TempDir
	Path dir;

	@Test
	void mixtureReachesTheDeliveryWithLiquidHoldup() throws Exception {
		Path out = dir.resolve("out.xls");
		HostRun run = HostRun.newer(4, Workbooks.EXAMPLES.resolve("gas-liquid.xls"), out);
		// The endings are printed in the failure message so that an error text shows up directly.
		assertTrue(run.succeeded(), run.endings.toString());

		Map<String, Double> pressure = Workbooks.column(out, "节点数据", 2);
		assertEquals(1.8, Workbooks.column(out, "节点数据", 3).get("N5"), 1e-3);
		assertTrue(pressure.get("N1") > pressure.get("N3") && pressure.get("N3") > pressure.get("N4")
				&& pressure.get("N2") > pressure.get("N4") && pressure.get("N4") > 0.5, pressure.toString());
		assertEquals(1.8, Workbooks.column(out, "管道数据", 2).get("P4"), 1e-3);
		// Every pipe must carry some liquid but stay mostly gas.
		for (double holdup : Workbooks.column(out, "管道数据", 5).values()) {
			assertTrue(holdup > 0.01 && holdup < 0.5, "持液率 " + holdup);
		}
		// Row count minus the header row, so 24 data rows are expected.
		assertEquals(24, jxl.Workbook.getWorkbook(out.toFile()).getSheet("管道沿线参数").getRows() - 1);
	}

	@Test
	void wellsWithoutGasGiveLiquidFilledPipes() throws Exception {
		Path out = dir.resolve("out.xls");
		// Same arguments the gas-solid test uses to build its gas-only network; here they leave
		// the wells without gas.
		Path input = Workbooks.withNumber("gas-liquid.xls", dir, "节点数据", 0, 7, 1, 2);
		HostRun run = HostRun.newer(4, input, out);
		assertTrue(run.succeeded(), run.endings.toString());
		for (double holdup : Workbooks.column(out, "管道数据", 5).values()) {
			// Every pipe must then be completely liquid-filled.
			assertEquals(1, holdup, 1e-12);
		}
	}

	/**
	 * Reverses the five node rows and allows 2e-5 difference in column 2.
	 */
	@Test
	void pressuresDoNotDependOnRowOrder() throws Exception {
		// 分输点在前，气井在后
		HostRun.assertRenumberingKeeps(4, "gas-liquid.xls", dir, "节点数据", 2, 2e-5, 5, 4, 3, 2, 1);
	}
}
