/*
 * Holds the inputs and results shared by the spreadsheet readers and writers, with getters and
 * setters over them and two helpers that put cells on a jxl sheet. Subclasses implement readExcel
 * to fill the protected fields from a workbook and writeExcel to put results into a new one.
 * HydraulicCalculation calls readExcel, hands parameters and indexOfUnknown to the network, calls
 * writeExcel and then collects the four reminder strings. The fields are plain state with no
 * checks: numbers start at 0.0, arrays and strings at null, and array setters keep the given array
 * itself.
 */
package cn.edu.cydezo.cbm.simulation;

import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

public abstract class JXL {
	/**
	 * Scalar well and fluid values; any a subclass does not read stays 0.0 unless a setter assigns
	 * it, so reading one before readExcel gives 0.0.
	 */
	protected double heightOfGasColumn, // 气柱高度：m
				depth, // 深度：m
				wellheadPressure, // 井口压力：MPa
				wellheadTemperature, // 井口温度：K
				tempGradient, // 地温梯度：K/100m
				wellDeliverability, // 气井日产：万方/天
				tubingOD, // 油管外径：mm
				casingID, // 套管内径：mm
				absoluteRoughness, // 绝对粗糙度：mm
				bottomholePressure, ambientTemperature, gasViscosity, // 气体动力粘度系数
				gasSpecGrav, // 气体相对密度，用于计算表观密度和每摩尔的分子量
				liquidDensity, // 液相密度
				liquidViscosity, // 液相动力粘度系数
				liquidSurTension; // 表面张力
	/**
	 * Per-node data arrays, null until a subclass or setter assigns them; their getters hand out
	 * the same array, so a caller's edits change this object's data.
	 */
	protected double[] innerDiameter, // 节点内径：mm
				pipeLength, // 节点长度：m
				elevation, // 节点的相对高程值：m
				absoRoughness, // 节点的绝对粗糙度：mm
				thickness, // 节点的保温层厚度：mm
				ambiTemperature, // 节点环境温度：K
				heatTransfer, // 节点传热系数：W/(m^2·K)
				supplyTemperature, // 供气处温度：K
				nodeTemperature, solidConcentration, // 固含率：%
				gasContent, // 游离气体积含量：%
				component, // 组分：%
				pipeCondensate; // 节点的管输凝析油：g/m^3
	/**
	 * A flat double array, not a two-dimensional one; HydraulicCalculation passes it unchanged,
	 * together with indexOfUnknown, to the network run.
	 */
	protected double[] parameters; // 未合并的参数矩阵，最后一列为常数项
	protected int[] indexOfUnknown; // 节点号
	/**
	 * setC keeps the caller's array rather than a copy, so later changes to that array show up
	 * here.
	 */
	protected int[][] C; // 节点-管段关联矩阵
	/**
	 * Null until a subclass assigns them; HydraulicCalculation returns them in the order JQZYZ,
	 * ZDZYD, ZYCLC, filter, so an unset one reaches its caller as a null element.
	 */
	protected String JQZYZReminder, // 井口最低工作压力的提醒 Reminder
				ZDZYDReminder, // 井口最大允许压力的提醒
				ZYCLCReminder, // 最大厚度处的管段标号
				filterReminder; // 经过过滤器的节点名称
	/**
	 * String arrays indexed like the data they label; all are null until assigned.
	 */
	protected String[] type, // 站场类型：起点...
				nodeNames, // 节点名称
				belongsTo, // 节点所属
				mode, // 处理方式，从下拉框获得
				facilityNames, // 必须有：起点、分离器、过滤器、各站、交叉口、终点
				pipeNames; // 管段编号：001、输气干线1...

	/**
	 * 读数据
	 * 
	 * @param fileInput - excel文档存放的路径
	 * @throws Exception - 打开文件出错和下标越界
	 */
	public abstract void readExcel(String fileInput) throws Exception ;

	/**
	 * 写数据
	 * 
	 * @param fileOutput - 生成的Excel存放的路径
	 * @throws Exception - 打开文件出错和下标越界
	 */
	public abstract void writeExcel(String fileOutput) throws Exception ;
	
	/**
	 * 写表头
	 * 
	 * @param head 表头的数组
	 * @param sheet 可写工作簿
	 * @throws WriteException 写文件的异常
	 */
	public void writeHead(String[] head, WritableSheet sheet) throws WriteException {
		// Header cells go in row 0, starting at column 0; for example {"序号", "名称", "值"} fills A1,
		// B1 and C1. An empty array writes nothing.
		int column = 0;
		for (String h : head) {
			// The post-increment gives the current label the current column and moves the next one
			// a column to the right.
			sheet.addCell(new Label(column++, 0, h));
		}
	}
	
	/**
	 * 写单元格
	 * 
	 * @param sheet 可写的工作簿
	 * @param cells 要写的单元格的数组
	 * @throws WriteException 写文件的异常
	 */
	public void writeCell(WritableSheet sheet, WritableCell... cells) throws WriteException {
		// Each cell already carries its own column and row, so this only adds them; with no
		// arguments nothing is written.
		for (WritableCell cell : cells) {
			sheet.addCell(cell);
		}
	}

	public double getAmbientTemperature() {
		return ambientTemperature;
	}

	public void setAmbientTemperature(double ambientTemperature) {
		this.ambientTemperature = ambientTemperature;
	}

	public double getGasViscosity() {
		return gasViscosity;
	}

	public void setGasViscosity(double gasViscosity) {
		this.gasViscosity = gasViscosity;
	}

	/**
	 * Reads the same field as getLiquidViscosity, so both getter and setter pairs see each other's
	 * writes.
	 */
	public double getLiquViscosity() {
		return liquidViscosity;
	}

	public void setLiquViscosity(double liquViscosity) {
		this.liquidViscosity = liquViscosity;
	}

	/**
	 * Shares liquidSurTension with getLiquidSurTension and setLiquidSurTension.
	 */
	public double getLiquSurTension() {
		return liquidSurTension;
	}

	public void setLiquSurTension(double liquSurTension) {
		this.liquidSurTension = liquSurTension;
	}

	public double[] getInnerDiameter() {
		return innerDiameter;
	}

	public void setInnerDiameter(double[] innerDiameter) {
		this.innerDiameter = innerDiameter;
	}

	public double[] getPipeLength() {
		return pipeLength;
	}

	public void setPipeLength(double[] pipeLength) {
		this.pipeLength = pipeLength;
	}

	public double[] getElevation() {
		return elevation;
	}

	public void setElevation(double[] elevation) {
		this.elevation = elevation;
	}

	public double[] getAbsoRoughness() {
		return absoRoughness;
	}

	public void setAbsoRoughness(double[] absoRoughness) {
		this.absoRoughness = absoRoughness;
	}

	public double[] getThickness() {
		return thickness;
	}

	public void setThickness(double[] thickness) {
		this.thickness = thickness;
	}

	public double[] getAmbiTemperature() {
		return ambiTemperature;
	}

	public void setAmbiTemperature(double[] ambiTemperature) {
		this.ambiTemperature = ambiTemperature;
	}

	public double[] getHeatTransfer() {
		return heatTransfer;
	}

	public void setHeatTransfer(double[] heatTransfer) {
		this.heatTransfer = heatTransfer;
	}

	public double[] getSupplyTemperature() {
		return supplyTemperature;
	}

	public void setSupplyTemperature(double[] supplyTemperature) {
		this.supplyTemperature = supplyTemperature;
	}

	public double[] getNodeTemperature() {
		return nodeTemperature;
	}

	public void setNodeTemperature(double[] nodeTemperature) {
		this.nodeTemperature = nodeTemperature;
	}

	public double[] getSolidConcentration() {
		return solidConcentration;
	}

	public void setSolidConcentration(double[] solidConcentration) {
		this.solidConcentration = solidConcentration;
	}

	public double[] getGasContent() {
		return gasContent;
	}

	public void setGasContent(double[] gasContent) {
		this.gasContent = gasContent;
	}

	public double[] getComponent() {
		return component;
	}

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
	 * Returns the stored array itself; changing its entries changes what the network run later
	 * receives.
	 */
	public double[] getParameters() {
		return parameters;
	}

	public void setParameters(double[] parameters) {
		this.parameters = parameters;
	}

	public int[] getIndexOfUnknown() {
		return indexOfUnknown;
	}

	public void setIndexOfUnknown(int[] indexOfUnknown) {
		this.indexOfUnknown = indexOfUnknown;
	}

	/**
	 * Returns the stored matrix itself, not a copy.
	 */
	public int[][] getC() {
		return C;
	}

	public void setC(int[][] C) {
		this.C = C;
	}

	/**
	 * The four reminder getters return whatever the subclass last assigned, null if nothing was
	 * assigned.
	 */
	public String getJQZYZReminder() {
		return JQZYZReminder;
	}

	public void setJQZYZReminder(String jQZYZReminder) {
		JQZYZReminder = jQZYZReminder;
	}

	public String getZDZYDReminder() {
		return ZDZYDReminder;
	}

	public void setZDZYDReminder(String zDZYDReminder) {
		ZDZYDReminder = zDZYDReminder;
	}

	public String getZYCLCReminder() {
		return ZYCLCReminder;
	}

	public void setZYCLCReminder(String zYCLCReminder) {
		ZYCLCReminder = zYCLCReminder;
	}

	public String getFilterReminder() {
		return filterReminder;
	}

	public void setFilterReminder(String filterReminder) {
		this.filterReminder = filterReminder;
	}

	public String[] getType() {
		return type;
	}

	public void setType(String[] type) {
		this.type = type;
	}

	public String[] getNodeNames() {
		return nodeNames;
	}

	public void setNodeNames(String[] nodeNames) {
		this.nodeNames = nodeNames;
	}

	public String[] getBelongsTo() {
		return belongsTo;
	}

	public void setBelongsTo(String[] belongsTo) {
		this.belongsTo = belongsTo;
	}

	public String[] getMode() {
		return mode;
	}

	public void setMode(String[] mode) {
		this.mode = mode;
	}

	public String[] getFacilityNames() {
		return facilityNames;
	}

	public void setFacilityNames(String[] facilityNames) {
		this.facilityNames = facilityNames;
	}

	public String[] getPipeNames() {
		return pipeNames;
	}

	public void setPipeNames(String[] pipeNames) {
		this.pipeNames = pipeNames;
	}

	/**
	 * The scalar getters below return 0.0 for any value neither read nor set.
	 */
	public double getHeightOfGasColumn() {
		return heightOfGasColumn;
	}

	public void setHeightOfGasColumn(double heightOfGasColumn) {
		this.heightOfGasColumn = heightOfGasColumn;
	}

	public double getDepth() {
		return depth;
	}

	public void setDepth(double depth) {
		this.depth = depth;
	}

	public double getWellheadPressure() {
		return wellheadPressure;
	}

	public void setWellheadPressure(double wellheadPressure) {
		this.wellheadPressure = wellheadPressure;
	}

	public double getWellheadTemperature() {
		return wellheadTemperature;
	}

	public void setWellheadTemperature(double wellheadTemperature) {
		this.wellheadTemperature = wellheadTemperature;
	}

	public double getTempGradient() {
		return tempGradient;
	}

	public void setTempGradient(double tempGradient) {
		this.tempGradient = tempGradient;
	}

	public double getWellDeliverability() {
		return wellDeliverability;
	}

	public void setWellDeliverability(double wellDeliverability) {
		this.wellDeliverability = wellDeliverability;
	}

	public double getTubingOD() {
		return tubingOD;
	}

	public void setTubingOD(double tubingOD) {
		this.tubingOD = tubingOD;
	}

	public double getCasingID() {
		return casingID;
	}

	public void setCasingID(double casingID) {
		this.casingID = casingID;
	}

	public double getAbsoluteRoughness() {
		return absoluteRoughness;
	}

	public void setAbsoluteRoughness(double absoluteRoughness) {
		this.absoluteRoughness = absoluteRoughness;
	}

	/**
	 * JXLWellbore.writeExcel writes this value, which its readExcel does not set; it is 0.0 unless
	 * setBottomholePressure was called first.
	 */
	public double getBottomholePressure() {
		return bottomholePressure;
	}

	public void setBottomholePressure(double bottomholePressure) {
		this.bottomholePressure = bottomholePressure;
	}

	public double getGasSpecGrav() {
		return gasSpecGrav;
	}

	public void setGasSpecGrav(double gasSpecGrav) {
		this.gasSpecGrav = gasSpecGrav;
	}

	public double getLiquidDensity() {
		return liquidDensity;
	}

	public void setLiquidDensity(double liquidDensity) {
		this.liquidDensity = liquidDensity;
	}

	public double getLiquidViscosity() {
		return liquidViscosity;
	}

	public void setLiquidViscosity(double liquidViscosity) {
		this.liquidViscosity = liquidViscosity;
	}

	/**
	 * Same field as getLiquSurTension; either getter returns the last value stored by either
	 * setter.
	 */
	public double getLiquidSurTension() {
		return liquidSurTension;
	}

	public void setLiquidSurTension(double liquidSurTension) {
		this.liquidSurTension = liquidSurTension;
	}
}
