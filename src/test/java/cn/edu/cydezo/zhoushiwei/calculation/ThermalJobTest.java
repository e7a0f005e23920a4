/*
 * Runs plug-in job 2 on the thermal example and checks that each pipe cools toward ambient without
 * dropping below it and that water condenses. It also checks the methane viscosity at a standard
 * state and that condensate does not depend on node order.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cn.edu.cydezo.zhoushiwei.newthermalmodel.Gas;

/** 作业2：管网热力计算与管道析水 */
class ThermalJobTest {
	@TempDir
	Path dir;

	@Test
	void gasCoolsTowardsAmbientAndWaterCondenses() throws Exception {
		Path out = dir.resolve("out.xls");
		HostRun run = HostRun.newer(2, Workbooks.EXAMPLES.resolve("thermal.xls"), out);
		assertTrue(run.succeeded(), run.endings.toString());

		// Columns 5, 6 and 7 of the pipe sheet are read as inlet temperature, outlet temperature
		// and condensate.
		Map<String, Double> inlet = Workbooks.column(out, "管道数据", 5);
		Map<String, Double> outlet = Workbooks.column(out, "管道数据", 6);
		Map<String, Double> condensate = Workbooks.column(out, "管道数据", 7);
		// 气源40℃，环境5℃
		assertEquals(40, inlet.get("P1"), 1e-9);
		for (String pipe : new String[] { "P1", "P2", "P3" }) {
			// Each outlet is cooler than its inlet but still above the 5 ℃ surroundings.
			assertTrue(outlet.get(pipe) < inlet.get(pipe) && outlet.get(pipe) > 5, pipe + " " + outlet);
			assertTrue(condensate.get(pipe) > 0, pipe + " " + condensate);
		}
		// 饱和湿气自40℃冷却至约22℃：约3e4 m3/d × (饱和含水量之差约4.4 g/m3)
		assertEquals(0.13, condensate.get("P1"), 0.03);
	}

	@Test
	void methaneViscosityAtStandardState() {
		double[] methane = new double[25];
		methane[0] = 1;
		// 甲烷20℃、101.325kPa时约为1.10e-5 Pa·s
		assertEquals(1.10e-5, new Gas(methane).getDynamicViscosity(101.325, 293.15), 0.03e-5);
	}

	@Test
	void condensateDoesNotDependOnNodeNumbering() throws Exception {
		// 分输点N7排在其上游节点N4、N5之前
		HostRun.assertRenumberingKeeps(2, "thermal.xls", dir, "管道数据", 7, 1e-8, 1, 2, 3, 7, 4, 5, 6);
	}
}
