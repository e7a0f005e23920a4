package cn.edu.cydezo.zhoushiwei.calculation;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试用：像宿主平台一样运行插件类——交给它输入、输出Excel路径，调用startCalc，
 * 记录它的提醒信息与结束状态。
 */
public class HostRun {
	public final List<String> logs = new ArrayList<>();
	public final List<String> endings = new ArrayList<>();

	/** 运行插件类 cn.edu.cydezo.zhoushiwei.calculation.Test */
	public static HostRun newer(int algID, Path input, Path output) {
		HostRun run = new HostRun();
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
		new cn.edu.cydezo.cbm.simulation.Test() {
			@Override public String getExcelInputPath() { return input.toString(); }
			@Override public String getExcelOutputPath() { return output.toString(); }
			@Override public void log(String message) { run.logs.add(message); }
			@Override public void endsWithSuccess(String message) { run.endings.add("success: " + message); }
			@Override public void endsWithError(String message) { run.endings.add("error: " + message); }
		}.startCalc(algID);
		return run;
	}

	public boolean succeeded() {
		return endings.equals(List.of("success: 成功运行"));
	}
}
