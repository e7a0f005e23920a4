/*
 * Reads one well's inputs from two named sheets of a workbook and writes the bottomhole flowing
 * pressure to a new one-sheet workbook. readExcel fills inherited fields from fixed cells in
 * column C; writeExcel writes a header row taken from bottomholeSheetHead, supplied through Name,
 * then one data row. bottomholePressure is not read from the input, so it must be set before
 * writeExcel or the file shows 0.0.
 */
package cn.edu.cydezo.cbm.simulation;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class JXLWellbore extends JXL implements Name {
	/**
	 * 读数据
	 * 
	 * @param fileInput excel文档存放的路径
	 * @throws Exception 打开文件出错和下标越界
	 */
	@Override
	public void readExcel(String fileInput) throws Exception {
		// 打开Excel文档获得表格
		Workbook book = Workbook.getWorkbook(new File(fileInput));
		// Both sheets are looked up by these exact names; the input workbook must use them.
		Sheet wellSheet = book.getSheet("气井数据");
		Sheet fluidSheet = book.getSheet("流体参数");

		// 读表
		readWellSheet(wellSheet);
		readFluidSheet(fluidSheet);

		// 关闭Excel文档
		book.close();
	}

	/**
	 * 读气井数据表
	 * 
	 * @param wellSheet 需要读取数据的表
	 */
	public void readWellSheet(Sheet wellSheet) {
		// 深度：m
		Cell cell1 = wellSheet.getCell(2, 1);
		// jxl's getCell takes column then row, both from zero, so (2, 1) is cell C2 and the well
		// values run down C2 to C10. An empty or non-numeric cell makes parseDouble throw
		// NumberFormatException.
		depth = Double.parseDouble(cell1.getContents());

		// 井口压力：MPa
		Cell cell2 = wellSheet.getCell(2, 2);
		wellheadPressure = Double.parseDouble(cell2.getContents());

		// 井口温度：K
		Cell cell3 = wellSheet.getCell(2, 3);
		wellheadTemperature = Double.parseDouble(cell3.getContents());

		// 油管外径：mm
		Cell cell4 = wellSheet.getCell(2, 4);
		tubingOD = Double.parseDouble(cell4.getContents());

		// 套管内径：mm
		Cell cell5 = wellSheet.getCell(2, 5);
		casingID = Double.parseDouble(cell5.getContents());

		// 绝对粗糙度：mm
		Cell cell6 = wellSheet.getCell(2, 6);
		absoluteRoughness = Double.parseDouble(cell6.getContents());

		// 气井日产
		Cell cell7 = wellSheet.getCell(2, 7);
		wellDeliverability = Double.parseDouble(cell7.getContents());

		// 地温梯度：K/100m
		Cell cell8 = wellSheet.getCell(2, 8);
		tempGradient = Double.parseDouble(cell8.getContents());

		// 气柱高度：m
		Cell cell9 = wellSheet.getCell(2, 9);
		heightOfGasColumn = Double.parseDouble(cell9.getContents());
	}

	/**
	 * 读流体参数表
	 * 
	 * @param fluidSheet 需要读取数据的表
	 */
	public void readFluidSheet(Sheet fluidSheet) {
		// 气体动力粘度系数
		Cell cell1 = fluidSheet.getCell(2, 1);
		// Only gasViscosity, gasSpecGrav and liquidDensity are read here, from C2, C3 and C4;
		// liquid viscosity and surface tension keep their earlier values.
		gasViscosity = Double.parseDouble(cell1.getContents());

		// 气体相对密度，用于计算表观密度和每摩尔的分子量
		Cell cell2 = fluidSheet.getCell(2, 2);
		gasSpecGrav = Double.parseDouble(cell2.getContents());

		// 液相密度
		Cell cell3 = fluidSheet.getCell(2, 3);
		liquidDensity = Double.parseDouble(cell3.getContents());
	}

	/**
	 * 写数据
	 * 
	 * @param fileOutput Excel存放的路径
	 * @throws Exception  打开文件出错和下标越界
	 */
	@Override
	public void writeExcel(String fileOutput) throws Exception {
		// 创建Excel表并建立可写文档
		WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
		// 创建Excel中的页对象，表格标签名称为`井底流压(MPa)`
		WritableSheet sheet = book.createSheet("井底流压(MPa)", 0);

		// 写表头
		writeHead(bottomholeSheetHead, sheet);

		// 写单元格
		Number number1 = new Number(0, 1, 1.0);
		// Row 1 holds the single result: the index 1.0 in column A, the label in B, the pressure
		// in C.
		Label label = new Label(1, 1, "井底流压(MPa)");
		Number number2 = new Number(2, 1, bottomholePressure);
		// The workbook must be written before close, or the file keeps none of these cells.
		writeCell(sheet, number1, label, number2);

		// 写操作
		book.write();
		
		// 关闭Excel文档
		book.close();
	}
}
