/*
 * Runs plug-in job 3 on the gas-solid example and compares it with the same network carrying no
 * solids. Upstream pressures must rise, and one drop must grow by an exact factor. Node
 * renumbering must not change the pressures, and a solid amount above the limit must end with only
 * the rejection message.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 作业3：气固两相管网 */
class GasSolidJobTest {
	@TempDir
	Path dir;

	@Test
	void solidsRaiseUpstreamPressures() throws Exception {
		Path out = dir.resolve("out.xls");
		HostRun run = HostRun.newer(3, Workbooks.EXAMPLES.resolve("gas-solid.xls"), out);
		// The endings are printed in the failure message so that an error text shows up directly.
		assertTrue(run.succeeded(), run.endings.toString());
		// 同一管网不带固体颗粒
		Path gasOnly = Workbooks.withNumber("gas-solid.xls", dir, "节点数据", 0, 7, 1, 2);
		Path gasOut = dir.resolve("gas-out.xls");
		assertTrue(HostRun.newer(3, gasOnly, gasOut).succeeded());

		Map<String, Double> withSolid = Workbooks.column(out, "节点数据", 2);
		Map<String, Double> without = Workbooks.column(gasOut, "节点数据", 2);
		// N6 is the node where the pressure is given.
		assertEquals(0.3, withSolid.get("N6"), 1e-12);
		for (String node : new String[] { "N1", "N2", "N3", "N4", "N5" }) {
			// Solids raise the pressure at every upstream node.
			assertTrue(withSolid.get(node) > without.get(node), node + " " + withSolid + " " + without);
		}
		// 井J1的0.5g/s经P1、P3：附加因子1+(6.56476*0.5-0.79427)/100
		double dropWithout = without.get("N3") - without.get("N4");
		// 6.56476·0.5 = 3.28238; minus 0.79427 gives 2.48811; divided by 100 and added to 1 gives
		// 1.0248811. The tolerance is relative to the gas-only drop.
		assertEquals(dropWithout * 1.0248811, withSolid.get("N3") - withSolid.get("N4"), 1e-6 * dropWithout);
	}

	@Test
	void resultDoesNotDependOnNodeNumbering() throws Exception {
		// A shuffled node order must reproduce column 2 to within 1e-7.
		HostRun.assertRenumberingKeeps(3, "gas-solid.xls", dir, "节点数据", 2, 1e-7, 4, 2, 6, 5, 1, 3);
	}

	@Test
	void solidAmountAboveLimitIsRejected() throws Exception {
		Path input = Workbooks.withNumber("gas-solid.xls", dir, "节点数据", 0.8, 7, 1);
		HostRun run = HostRun.newer(3, input, dir.resolve("out.xls"));
		// 0.8 exceeds the 0.768 limit named in the message, so only this error ending is expected.
		assertEquals(List.of("error: java.lang.Exception: 固体颗粒浓度不能超过0.768g/s，请重新输入."), run.endings);
	}
}
