package cn.edu.cydezo.zhoushiwei.data;

import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * 通用JXL读取Excel和写入Excel
 */
public abstract class JXL {
	//水力计算程序输入
	/**
	 * 气柱高度
	 */
	protected double heightOfGasColumn;
	/**
	 * 井深
	 */
	protected double depth;
	/**
	 * 井口压力
	 */
	protected double wellheadPressure;
	/**
	 * 井口温度
	 */
	protected double wellheadTemperature;
	/**
	 * 地温梯度
	 */
	protected double tempGradient;
	/**
	 * 采气指数
	 */
	protected double wellDeliverability;
	/**
	 * 油管外径
	 */
	protected double tubingOD;
	/**
	 * 套管内径
	 */
	protected double casingID;
	/**
	 * 绝对粗糙度
	 */
	protected double absoluteRoughness;
	/**
	 * 井底压力
	 */
	protected double bottomholePressure;
	/**
	 * 环境温度
	 */
	protected double ambientTemperature;
	/**
	 * 气体粘度
	 */
	protected double gasViscosity;
	/**
	 * 气体比重
	 */
	protected double gasSpecGrav;
	/**
	 * 液体密度
	 */
	protected double liquidDensity;
	/**
	 * 液体粘度
	 */
	protected double liquidViscosity;
	/**
	 * 液体表面张力
	 */
	protected double liquidSurTension;
	/**
	 * 管道内径
	 */
	protected double[] innerDiameter;
	/**
	 * 管道长度
	 */
	protected double[] pipeLength;
	/**
	 * 管道高程差
	 */
	protected double[] elevation;
	/**
	 * 管道绝对粗糙度
	 */
	protected double[] absoRoughness;
	/**
	 * 管道壁厚
	 */
	protected double[] thickness;
	/**
	 * 管道埋深敷设环境温度
	 */
	protected double[] ambiTemperature;
	/**
	 * 管道传导系数
	 */
	protected double[] heatTransfer;
	/**
	 * 首端供给温度
	 */
	protected double[] supplyTemperature;
	/**
	 * 节点温度
	 */
	protected double[] nodeTemperature;
	/**
	 * 固体颗粒体积分数
	 */
	protected double[] solidConcentration;
	/**
	 * 气体入口体积含液率
	 */
	protected double[] gasContentIn;
	/**
	 * 气体出口体积含液率
	 */
	protected double[] gasContentOut;
	/**
	 * 组分含量
	 */
	protected double[] component;
	/**
	 * pipeCondensate has no doc comment of its own. getPipeCondensate and setPipeCondensate pass
	 * this array reference through unchanged, like the other array accessors.
	 */
	protected double[] pipeCondensate;
	/**
	 * 参数
	 */
	protected double[] parameters;
	/**
	 * 未知数的索引
	 */
	protected int[] indexOfUnknown;
	/**
	 * 管道的索引值
	 */
	protected int[] pipeSegment;
	/**
	 * 关联矩阵
	 */
	protected int[][] C;
	/**
	 * j气嘴压降
	 */
	protected String JQZYZReminder;
	/**
	 * 地址阻力压降
	 */
	protected String ZDZYDReminder;
	/**
	 * 摩擦阻力系数
	 */
	protected String ZYCLCReminder;
	/**
	 * 过滤器
	 */
	protected String filterReminder;
	/**
	 * 类型
	 */
	protected String[] type;
	/**
	 * 节点名称
	 */
	protected String[] nodeNames;
	/**
	 * 属于何种类型
	 */
	protected String[] belongsTo;
	/**
	 * 方式
	 */
	protected String[] mode;
	/**
	 * 设备名称
	 */
	protected String[] facilityNames;
	/**
	 * 管道名称
	 */
	protected String[] pipeNames;
	/**
	 * 读取Excel表数据
	 * @param fileName 文件名
	 * @throws Exception
	 */
	public abstract void readExcel(String fileName) throws Exception;
	/**
	 * 写入Excel表数据
	 * @param fileName 文件名
	 * @throws Exception
	 */
	public abstract void writeExcel(String fileName) throws Exception;
	/**
	 * 写入表头
	 * @param head 表头数据
	 * @param sheet 工作表
	 * @throws WriteException
	 */
	public void writeHead(String[] head, WritableSheet sheet) throws WriteException{
		// Header labels go into row 0, one per column starting at column 0, so head[k] lands in
		// column k. An empty array writes nothing, and a null array throws NullPointerException as
		// soon as the loop starts. Any data rows written alongside a header share the sheet with
		// row 0.
		int i = 0;
		for (String h : head) {
			// i++ is a post-increment: the current column is used first and then advanced, so
			// three labels land in columns 0, 1 and 2.
			sheet.addCell(new Label(i++, 0, h));
		}
	}
	/**
	 * 写入单元格
	 * @param sheet 工作表
	 * @param cell 单元格
	 * @throws WriteException
	 */
	public void writeCell(WritableSheet sheet, WritableCell... cell) throws WriteException{
		// Each cell already carries its own column and row, so this loop computes no position and
		// only hands the cells to the sheet in argument order. Calling with no cells adds nothing.
		// Passing an explicit null array throws NullPointerException.
		for (WritableCell c : cell) {
			sheet.addCell(c);
		}
	}
	/**
	 * 获取环境温度
	 * @return
	 */
	public double getAmbientTemperature() {
		// ambientTemperature is a single value, separate from the per-pipe array ambiTemperature.
		return ambientTemperature;
	}
	/**
	 * 设置环境温度
	 * @param ambientTemperature 环境温度
	 */
	public void setAmbientTemperature(double ambientTemperature) {
		// Scalar setters accept any double as given, including negative, zero or NaN values.
		this.ambientTemperature = ambientTemperature;
	}
	/**
	 * 获取气体粘度
	 * @return
	 */
	public double getGasViscosity() {
		return gasViscosity;
	}
	/**
	 * 设置气体粘度
	 * @param gasViscosity 气体粘度
	 */
	public void setGasViscosity(double gasViscosity) {
		this.gasViscosity = gasViscosity;
	}
	/**
	 * 获取液体粘度
	 * @return
	 */
	public double getLiquViscosity() {
		// getLiquViscosity and getLiquidViscosity read the same field. Either setter changes what
		// both getters return.
		return liquidViscosity;
	}
	/**
	 * 设置液体粘度
	 * @param liquViscosity 液体粘度
	 */
	public void setLiquViscosity(double liquViscosity) {
		this.liquidViscosity = liquViscosity;
	}
	/**
	 * 获取液体表面张力
	 * @return
	 */
	public double getLiquSurTension() {
		// getLiquSurTension and getLiquidSurTension share the field liquidSurTension, just as the
		// viscosity pair shares liquidViscosity.
		return liquidSurTension;
	}
	/**
	 * 设置液体表面张力
	 * @param liquSurTension 液体表面张力
	 */
	public void setLiquSurTension(double liquSurTension) {
		this.liquidSurTension = liquSurTension;
	}
	/**
	 * 获取管道内径
	 * @return
	 */
	public double[] getInnerDiameter() {
		// Array getters and setters here hand over the field reference itself, with no copy.
		// Editing a returned array, or later editing an array after passing it to a setter,
		// changes this object's data. Nothing in this class initializes the fields, so an array
		// never set stays null and a number never set stays 0.0.
		return innerDiameter;
	}
	/**
	 * 设置管道内径
	 * @param innerDiameter 管道内径
	 */
	public void setInnerDiameter(double[] innerDiameter) {
		// Setters check nothing. A null array, an empty array, or arrays of different lengths for
		// the same pipes are all stored as given.
		this.innerDiameter = innerDiameter;
	}
	/**
	 * 获取管道长度
	 * @return
	 */
	public double[] getPipeLength() {
		return pipeLength;
	}
	/**
	 * 设置管道长度
	 * @param pipeLength 管道长度
	 */
	public void setPipeLength(double[] pipeLength) {
		this.pipeLength = pipeLength;
	}
	/**
	 * 获取管道高程
	 * @return
	 */
	public double[] getElevation() {
		return elevation;
	}
	/**
	 * 设置管道高程
	 * @param elevation 管道高程
	 */
	public void setElevation(double[] elevation) {
		this.elevation = elevation;
	}
	/**
	 * 获取管道粗糙度
	 * @return
	 */
	public double[] getAbsoRoughness() {
		return absoRoughness;
	}
	/**
	 * 设置管道粗糙度
	 * @param absoRoughness 管道粗糙度
	 */
	public void setAbsoRoughness(double[] absoRoughness) {
		this.absoRoughness = absoRoughness;
	}
	/**
	 * 获取管道壁厚
	 * @return
	 */
	public double[] getThickness() {
		return thickness;
	}
	/**
	 * 设置管道壁厚
	 * @param thickness 管道壁厚
	 */
	public void setThickness(double[] thickness) {
		this.thickness = thickness;
	}
	/**
	 * 获取管道环境温度
	 * @return
	 */
	public double[] getAmbiTemperature() {
		// ambiTemperature holds one value per pipe and is not kept in step with the scalar
		// ambientTemperature. Setting one leaves the other unchanged.
		return ambiTemperature;
	}
	/**
	 * 设置管道环境温度
	 * @param ambiTemperature 管道环境温度
	 */
	public void setAmbiTemperature(double[] ambiTemperature) {
		this.ambiTemperature = ambiTemperature;
	}
	/**
	 * 获取管道传热系数
	 * @return
	 */
	public double[] getHeatTransfer() {
		return heatTransfer;
	}
	/**
	 * 设置管道传热系数
	 * @param heatTransfer 管道传热系数
	 */
	public void setHeatTransfer(double[] heatTransfer) {
		this.heatTransfer = heatTransfer;
	}
	/**
	 * 获取首段供给温度
	 * @return
	 */
	public double[] getSupplyTemperature() {
		return supplyTemperature;
	}
	/**
	 * 设置首段供给温度
	 * @param supplyTemperature 首段供给温度
	 */
	public void setSupplyTemperature(double[] supplyTemperature) {
		this.supplyTemperature = supplyTemperature;
	}
	/**
	 * 获取节点温度
	 * @return
	 */
	public double[] getNodeTemperature() {
		return nodeTemperature;
	}
	/**
	 * 设置节点温度
	 * @param nodeTemperature 节点温度
	 */
	public void setNodeTemperature(double[] nodeTemperature) {
		this.nodeTemperature = nodeTemperature;
	}
	/**
	 * 获取固体浓度
	 * @return
	 */
	public double[] getSolidConcentration() {
		return solidConcentration;
	}
	/**
	 * 设置固体浓度
	 * @param solidConcentration 固体浓度
	 */
	public void setSolidConcentration(double[] solidConcentration) {
		this.solidConcentration = solidConcentration;
	}
	/**
	 * 获取入口气相体积分数
	 * @return
	 */
	public double[] getGasContentIn() {
		return gasContentIn;
	}
	/**
	 * 设置入口气相体积分数
	 * @param gasContentIn 气相体积分数
	 */
	public void setGasContentIn(double[] gasContentIn) {
		this.gasContentIn = gasContentIn;
	}
	/**
	 * 获取出口气相体积分数
	 * @return
	 */
	public double[] getGasContentOut() {
		return gasContentOut;
	}
	/**
	 * 设置出口气相体积分数
	 * @param gasContentOut 气相体积分数
	 */
	public void setGasContentOut(double[] gasContentOut) {
		this.gasContentOut = gasContentOut;
	}
	/**
	 * 获取气体组分
	 * @return
	 */
	public double[] getComponent() {
		return component;
	}
	/**
	 * 设置气体组分
	 * @param component 气体组分
	 */
	public void setComponent(double[] component) {
		this.component = component;
	}
	public double[] getPipeCondensate() {
		return pipeCondensate;
	}
	public void setPipeCondensate(double[] pipeCondensate) {
		this.pipeCondensate = pipeCondensate;
	}
	/**
	 * 获取参数
	 * @return
	 */
	public double[] getParameters() {
		return parameters;
	}
	/**
	 * 设置参数
	 * @param parameters 参数
	 */
	public void setParameters(double[] parameters) {
		this.parameters = parameters;
	}
	/**
	 * 获取未知数索引
	 * @return
	 */
	public int[] getIndexOfUnknown() {
		return indexOfUnknown;
	}
	/**
	 * 设置未知数索引
	 * @param indexOfUnknown 未知数索引
	 */
	public void setIndexOfUnknown(int[] indexOfUnknown) {
		this.indexOfUnknown = indexOfUnknown;
	}
	/**
	 * 获取管道索引
	 * @return
	 */
	public int[] getPipeSegment() {
		return pipeSegment;
	}
	/**
	 * 设置管道索引
	 * @param pipeSegment 管道索引
	 */
	public void setPipeSegment(int[] pipeSegment) {
		this.pipeSegment = pipeSegment;
	}
	/**
	 * 获取注气量关联矩阵
	 * @return
	 */
	public int[][] getC() {
		// The matrix is shared by reference in the same way. Editing a row of the returned array
		// changes this object's matrix. setC replaces the whole reference, and it accepts rows of
		// differing lengths or null.
		return C;
	}
	/**
	 * 设置注气量关联矩阵
	 * @param c 注气量关联矩阵
	 */
	public void setC(int[][] c) {
		this.C = c;
	}
	/**
	 * 获取J气嘴压降计算公式的提示符
	 * @return
	 */
	public String getJQZYZReminder() {
		// The four reminder strings are stored and returned as given. Nothing here checks their
		// content or replaces a null.
		return JQZYZReminder;
	}
	/**
	 * 设置J气嘴压降计算公式的提示符
	 * @param JQZYZReminder J气嘴压降计算公式的提示符
	 */
	public void setJQZYZReminder(String JQZYZReminder) {
		this.JQZYZReminder = JQZYZReminder;
	}
	/**
	 * 获取地址压降计算公式的提示符
	 * @return
	 */
	public String getZDZYDReminder() {
		return ZDZYDReminder;
	}
	/**
	 * 设置地址压降计算公式的提示符
	 * @param ZDZYDReminder 地址压降计算公式的提示符
	 */
	public void setZDZYDReminder(String ZDZYDReminder) {
		this.ZDZYDReminder = ZDZYDReminder;
	}
	/**
	 * 获取摩擦阻力系数计算公式的提示符
	 * @return
	 */
	public String getZYCLCReminder() {
		return ZYCLCReminder;
	}
	/**
	 * 设置摩擦阻力系数计算公式的提示符
	 * @param ZYCLCReminder 摩擦阻力系数计算公式的提示符
	 */
	public void setZYCLCReminder(String ZYCLCReminder) {
		this.ZYCLCReminder = ZYCLCReminder;
	}
	/**
	 * 获取过滤器计算公式的提示符
	 * @return
	 */
	public String getFilterReminder() {
		return filterReminder;
	}
	/**
	 * 设置过滤器计算公式的提示符
	 * @param filterReminder 过滤器计算公式的提示符
	 */
	public void setFilterReminder(String filterReminder) {
		this.filterReminder = filterReminder;
	}
	/**
	 * 获取类型
	 * @return
	 */
	public String[] getType() {
		return type;
	}
	/**
	 * 设置类型
	 * @param type
	 */
	public void setType(String[] type) {
		this.type = type;
	}
	/**
	 * 获取节点名称
	 * @return
	 */
	public String[] getNodeNames() {
		return nodeNames;
	}
	/**
	 * 设置节点名称
	 * @param nodeNames
	 */
	public void setNodeNames(String[] nodeNames) {
		this.nodeNames = nodeNames;
	}
	/**
	 * 获取井的名称
	 * @return
	 */
	public String[] getBelongsTo() {
		return belongsTo;
	}
	/**
	 * 设置井的名称
	 * @param belongsTo
	 */
	public void setBelongsTo(String[] belongsTo) {
		this.belongsTo = belongsTo;
	}
	/**
	 * 获取生产模式
	 * @return
	 */
	public String[] getMode() {
		return mode;
	}
	/**
	 * 设置生产模式
	 * @param mode 生产模式
	 */
	public void setMode(String[] mode) {
		this.mode = mode;
	}
	/**
	 * 获取设备名称
	 * @return
	 */
	public String[] getFacilityNames() {
		return facilityNames;
	}
	/**
	 * 设置设备名称
	 * @param facilityNames 设备名称
	 */
	public void setFacilityNames(String[] facilityNames) {
		this.facilityNames = facilityNames;
	}
	/**
	 * 获取管道名称
	 * @return
	 */
	public String[] getPipeNames() {
		return pipeNames;
	}
	/**
	 * 设置管道名称
	 * @param pipeNames 管道名称
	 */
	public void setPipeNames(String[] pipeNames) {
		this.pipeNames = pipeNames;
	}
	/**
	 * 获取气柱高度
	 * @return
	 */
	public double getHeightOfGasColumn() {
		return heightOfGasColumn;
	}
	/**
	 * 设置气柱高度
	 * @param heightOfGasColumn 气柱高度
	 */
	public void setHeightOfGasColumn(double heightOfGasColumn) {
		this.heightOfGasColumn = heightOfGasColumn;
	}
	/**
	 * 获取井深
	 * @return
	 */
	public double getDepth() {
		return depth;
	}
	/**
	 * 设置井深
	 * @param depth 井深
	 */
	public void setDepth(double depth) {
		this.depth = depth;
	}
	/**
	 * 获取井口压力
	 * @return
	 */
	public double getWellheadPressure() {
		return wellheadPressure;
	}
	/**
	 * 设置井口压力
	 * @param wellheadPressure
	 */
	public void setWellheadPressure(double wellheadPressure) {
		this.wellheadPressure = wellheadPressure;
	}
	/**
	 * 获取井口温度
	 * @return
	 */
	public double getWellheadTemperature() {
		return wellheadTemperature;
	}
	/**
	 * 设置井口温度
	 * @param wellheadTemperature
	 */
	public void setWellheadTemperature(double wellheadTemperature) {
		this.wellheadTemperature = wellheadTemperature;
	}
	/**
	 * 获取地温梯度
	 * @return
	 */
	public double getTempGradient() {
		return tempGradient;
	}
	/**
	 * 设置地温梯度
	 * @param tempGradient
	 */
	public void setTempGradient(double tempGradient) {
		this.tempGradient = tempGradient;
	}
	/**
	 * 获采气指数
	 * @return
	 */
	public double getWellDeliverability() {
		return wellDeliverability;
	}
	/**
	 * 设置采气指数
	 * @param wellDeliverability 采气指数
	 */
	public void setWellDeliverability(double wellDeliverability) {
		this.wellDeliverability = wellDeliverability;
	}
	/**
	 * 获取油管外径
	 * @return
	 */
	public double getTubingOD() {
		return tubingOD;
	}
	/**
	 * 设置油管外径
	 * @param tubingOD
	 */
	public void setTubingOD(double tubingOD) {
		this.tubingOD = tubingOD;
	}
	/**
	 * 获取套管内径
	 * @return
	 */
	public double getCasingID() {
		return casingID;
	}
	/**
	 * 设置套管内径
	 * @param casingID the casingID to set
	 */
	public void setCasingID(double casingID) {
		this.casingID = casingID;
	}
	/**
	 * 获取管道粗糙度
	 * @return
	 */
	public double getAbsoluteRoughness() {
		// absoluteRoughness is one scalar, separate from the per-pipe array absoRoughness,
		// although both accessor pairs carry the same doc comment.
		return absoluteRoughness;
	}
	/**
	 * 设置管道粗糙度
	 * @param absoluteRoughness
	 */
	public void setAbsoluteRoughness(double absoluteRoughness) {
		this.absoluteRoughness = absoluteRoughness;
	}
	/**
	 * 获取井底压力
	 * @return
	 */
	public double getBottomholePressure() {
		return bottomholePressure;
	}
	/**
	 * 设置井底压力
	 * @param bottomholePressure
	 */
	public void setBottomholePressure(double bottomholePressure) {
		this.bottomholePressure = bottomholePressure;
	}
	/**
	 * 获取气体比重
	 * @return
	 */
	public double getGasSpecGrav() {
		return gasSpecGrav;
	}
	/**
	 * 设置气体比重
	 * @param gasSpecGrav
	 */
	public void setGasSpecGrav(double gasSpecGrav) {
		this.gasSpecGrav = gasSpecGrav;
	}
	/**
	 * 获取液体密度
	 * @return
	 */
	public double getLiquidDensity() {
		return liquidDensity;
	}
	/**
	 * 设置液体密度
	 * @param liquidDensity
	 */
	public void setLiquidDensity(double liquidDensity) {
		this.liquidDensity = liquidDensity;
	}
	/**
	 * 获取液体粘度
	 * @return
	 */
	public double getLiquidViscosity() {
		return liquidViscosity;
	}
	/**
	 * 设置液体粘度
	 * @param liquidViscosity
	 */
	public void setLiquidViscosity(double liquidViscosity) {
		this.liquidViscosity = liquidViscosity;
	}
	/**
	 * 获取液体表面张力
	 * @return
	 */
	public double getLiquidSurTension() {
		return liquidSurTension;
	}
	/**
	 * 设置液体表面张力
	 * @param liquidSurTension
	 */
	public void setLiquidSurTension(double liquidSurTension) {
		this.liquidSurTension = liquidSurTension;
	}
	
}
