/*
 * Runs job 0 on the wellbore example workbook through HostRun, writing to a temporary file. It
 * then checks that the run succeeded, that the output sheet holds the expected label, and that the
 * computed bottomhole pressure lies in a plausible range.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 作业0：井底流压 */
class WellboreJobTest {
	@TempDir
	Path dir;

	@Test
	void bottomholePressureLiesBetweenWellheadAndFullWaterColumn() throws Exception {
		Path out = dir.resolve("out.xls");
		HostRun run = HostRun.newer(0, Workbooks.EXAMPLES.resolve("wellbore.xls"), out);
		assertTrue(run.succeeded(), run.endings.toString());
		// jxl addresses cells as (column, row) counted from zero, so the label sits in column 1 of
		// row 1 and the value read next sits beside it in column 2.
		assertEquals("井底流压(MPa)", jxl.Workbook.getWorkbook(out.toFile()).getSheet("井底流压").getCell(1, 1).getContents());
		double pressure = Workbooks.number(out, "井底流压", 2, 1);
		// 井口0.3MPa；200m液柱全为水时为0.3+1.96MPa，含气后应更低
		assertTrue(pressure > 1.0 && pressure < 2.26, "井底流压 " + pressure);
	}
}
