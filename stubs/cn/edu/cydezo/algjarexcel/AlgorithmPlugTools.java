package cn.edu.cydezo.algjarexcel;

/**
 * 
 * 宿主平台基类的替身（stand-in），不是宿主平台本身。
 * 
 * 真正的宿主平台（cn.edu.cydezo.algjarexcel）不在本仓库中，也不重建。本类只提供插件调用的成员，
 * 并用main方法代替宿主完成一次计算：创建插件类，交给它输入、输出Excel路径，调用startCalc，
 * 打印提醒信息与结束状态，以endsWithError结束时退出码非零。
 * 
 * 用法：AlgorithmPlugTools 插件类名 algID 输入.xls 输出.xls
 *
 */
public abstract class AlgorithmPlugTools {
	private String excelInputPath;// 输入Excel路径
	private String excelOutputPath;// 输出Excel路径
	private boolean endedWithError;// 是否以错误结束

	/**
	 * 
	 * 插件的计算入口
	 * 
	 * @param algID
	 *            算法标识
	 * @return 插件返回值
	 */
	public abstract String startCalc(int algID);

	public String getExcelInputPath() {
		return excelInputPath;
	}

	public String getExcelOutputPath() {
		return excelOutputPath;
	}

	/**
	 * 记录提醒信息
	 */
	public void log(String message) {
		System.out.println("[log] " + message);
	}

	/**
	 * 以成功结束
	 */
	public void endsWithSuccess(String message) {
		System.out.println("[success] " + message);
	}

	/**
	 * 以错误结束
	 */
	public void endsWithError(String message) {
		endedWithError = true;
		System.out.println("[error] " + message);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("用法: AlgorithmPlugTools <插件类名> <algID> <输入.xls> <输出.xls>");
			System.exit(2);
		}
		AlgorithmPlugTools plugin = (AlgorithmPlugTools) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		plugin.excelInputPath = args[2];
		plugin.excelOutputPath = args[3];
		plugin.startCalc(Integer.parseInt(args[1]));
		if (plugin.endedWithError) {
			System.exit(1);
		}
	}
}
