/*
 * Test helper that runs a plug-in class the way the host would. Each run subclasses the class
 * anonymously, answers the input and output path queries with the given paths, and records log and
 * ending messages in its own lists. startCalc is then called with the job number. succeeded and
 * assertRenumberingKeeps judge a run only from those lists and the output workbook.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 测试用：像宿主平台一样运行插件类——交给它输入、输出Excel路径，调用startCalc，
 * 记录它的提醒信息与结束状态。
 */
public class HostRun {
	/**
	 * Messages passed to log, in call order.
	 */
	public final List<String> logs = new ArrayList<>();
	/**
	 * Ending messages, each prefixed with "success: " or "error: ".
	 */
	public final List<String> endings = new ArrayList<>();

	/** 运行插件类 cn.edu.cydezo.zhoushiwei.calculation.Test */
	public static HostRun newer(int algID, Path input, Path output) {
		HostRun run = new HostRun();
		// The anonymous subclass routes every host hook into the lists of run; the lists are read
		// after startCalc returns.
		new Test() {
			@Override public String getExcelInputPath() { return input.toString(); }
			@Override public String getExcelOutputPath() { return output.toString(); }
			@Override public void log(String message) { run.logs.add(message); }
			@Override public void endsWithSuccess(String message) { run.endings.add("success: " + message); }
			@Override public void endsWithError(String message) { run.endings.add("error: " + message); }
		}.startCalc(algID);
		return run;
	}

	/** 运行旧版插件类 cn.edu.cydezo.cbm.simulation.Test */
	public static HostRun older(int algID, Path input, Path output) {
		HostRun run = new HostRun();
		// Same hooks as newer, applied to the older plug-in class.
		new cn.edu.cydezo.cbm.simulation.Test() {
			@Override public String getExcelInputPath() { return input.toString(); }
			@Override public String getExcelOutputPath() { return output.toString(); }
			@Override public void log(String message) { run.logs.add(message); }
			@Override public void endsWithSuccess(String message) { run.endings.add("success: " + message); }
			@Override public void endsWithError(String message) { run.endings.add("error: " + message); }
		}.startCalc(algID);
		return run;
	}

	/**
	 * True only when exactly one ending was recorded and it is the success message; an error or a
	 * second ending makes this false.
	 */
	public boolean succeeded() {
		return endings.equals(List.of("success: 成功运行"));
	}

	/** 同一输入表换一种节点编号（order为原行号）运行，输出表某列按名称应与原编号的结果相同 */
	public static void assertRenumberingKeeps(int algID, String example, Path dir, String sheet, int column,
			double tolerance, int... order) throws Exception {
		Path out = dir.resolve("out.xls");
		Path reordered = dir.resolve("reordered-out.xls");
		// Baseline run on the unchanged example; its output is compared against the reordered run
		// below.
		assertTrue(newer(algID, Workbooks.EXAMPLES.resolve(example), out).succeeded());
		// order lists the original row numbers in their new sequence.
		HostRun run = newer(algID, Workbooks.reorderNodes(example, dir, order), reordered);
		assertTrue(run.succeeded(), run.endings.toString());
		Map<String, Double> expected = Workbooks.column(out, sheet, column);
		Map<String, Double> actual = Workbooks.column(reordered, sheet, column);
		// The same row names must appear in both outputs before any values are compared.
		assertEquals(expected.keySet(), actual.keySet());
		for (String name : expected.keySet()) {
			// Compared name by name with an absolute tolerance, so only the numbering may differ,
			// not the results.
			assertEquals(expected.get(name), actual.get(name), tolerance, name);
		}
	}
}
