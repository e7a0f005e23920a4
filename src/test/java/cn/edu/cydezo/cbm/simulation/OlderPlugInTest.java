/*
 * Runs the older and newer plug-in classes through HostRun on the same example workbook and checks
 * that job 1 writes identical column-2 values on the node and pipe sheets. It also checks that an
 * invalid input makes the older class end with the error message alone.
 */
package cn.edu.cydezo.cbm.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cn.edu.cydezo.zhoushiwei.calculation.HostRun;
import cn.edu.cydezo.zhoushiwei.calculation.Workbooks;

/** 旧版插件类 cn.edu.cydezo.cbm.simulation.Test */
class OlderPlugInTest {
	@TempDir
	Path dir;

	@Test
	void hydraulicJobGivesTheSameOutputAsTheNewerClass() throws Exception {
		Path input = Workbooks.EXAMPLES.resolve("hydraulic.xls");
		Path older = dir.resolve("older.xls");
		Path newer = dir.resolve("newer.xls");
		assertTrue(HostRun.older(1, input, older).succeeded());
		assertTrue(HostRun.newer(1, input, newer).succeeded());
		// Maps keyed by row name are compared whole, so any missing or extra row also fails.
		assertEquals(Workbooks.column(newer, "节点数据", 2), Workbooks.column(older, "节点数据", 2));
		assertEquals(Workbooks.column(newer, "管道数据", 2), Workbooks.column(older, "管道数据", 2));
	}

	@Test
	void failingRunEndsWithTheErrorOnly() throws Exception {
		Path input = Workbooks.withNumber("hydraulic.xls", dir, "节点数据", 20000, 8, 2);
		HostRun run = HostRun.older(1, input, dir.resolve("out.xls"));
		// The list must hold exactly this one ending, so no success entry may follow the error.
		assertEquals(List.of("error: java.lang.Exception: 计算条件输入有误，请检查."), run.endings);
	}
}
