/*
 * Holds the inputs and the result of a wellbore pressure calculation and moves them to and from
 * Excel files through the JXL library. readExcel fills the well and fluid fields from two named
 * sheets. A caller then computes bottomholePressure and stores it through its setter before
 * calling writeExcel, which writes that one value into a new single-sheet workbook. Read and write
 * failures are printed and rethrown as unchecked exceptions.
 */
package cn.edu.cydezo.cbm.simulation;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class JXLWellbore{
	private double heightOfGasColumn;
	private double depth;
	private double wellheadPressure;
	private double wellheadTemperature;
	private double tempGradient;
	private double wellDeliverability;
	private double tubingOD;
	private double casingID;
	private double gasViscosity;
	private double gasSpecGrav;
	private double liquidDensity;
	private double absoRoughness;
	/**
	 * This is the only output field, and no read method sets it, so writeExcel writes 0.0 unless
	 * setBottomholePressure was called first.
	 */
	private double bottomholePressure;
	

	
	/**
	 * The well sheet is read before the fluid sheet. Any exception, such as a missing file or a
	 * cell that does not parse as a number, is printed and rethrown wrapped in a RuntimeException.
	 */
	public void readExcel(String fileInput){
		try {
			Workbook book=Workbook.getWorkbook(new File(fileInput));
			Sheet wellSheet=book.getSheet("气井参数");
			Sheet fluidSheet=book.getSheet("流体参数");
			readWellSheet(wellSheet);
			readFluidSheet(fluidSheet);
			book.close();
			} catch (Exception e) {
				System.out.println(e);
				throw new RuntimeException(e);
			}
	}


	
	/**
	 * Reads column 2 of rows 1 to 9; JXL's getCell takes the column first and then the row, both
	 * zero-based, so row 0 is left for headings. The row order fixes the mapping: row 1 is depth,
	 * rows 2–3 are wellhead pressure and temperature, rows 4–5 are tubing OD and casing ID, row 6
	 * is roughness, row 7 is deliverability, row 8 is the temperature gradient and row 9 is the
	 * gas column height. A blank or non-numeric cell makes parseDouble throw.
	 */
	public void readWellSheet(Sheet wellSheet) {
		Cell cell1=wellSheet.getCell(2, 1);
		this.depth=Double.parseDouble(cell1.getContents());
		Cell cell2=wellSheet.getCell(2, 2);
		this.wellheadPressure=Double.parseDouble(cell2.getContents());
		Cell cell3=wellSheet.getCell(2, 3);
		this.wellheadTemperature=Double.parseDouble(cell3.getContents());
		Cell cell4=wellSheet.getCell(2, 4);
		this.tubingOD=Double.parseDouble(cell4.getContents());
		Cell cell5=wellSheet.getCell(2, 5);
		this.casingID=Double.parseDouble(cell5.getContents());
		Cell cell6=wellSheet.getCell(2, 6);
		this.absoRoughness=Double.parseDouble(cell6.getContents());
		Cell cell7=wellSheet.getCell(2, 7);
		this.wellDeliverability=Double.parseDouble(cell7.getContents());
		Cell cell8=wellSheet.getCell(2, 8);
		this.tempGradient=Double.parseDouble(cell8.getContents());
		Cell cell9=wellSheet.getCell(2, 9);
		this.heightOfGasColumn=Double.parseDouble(cell9.getContents());

	}



	/**
	 * Uses the same layout as the well sheet: column 2, rows 1 to 3 hold viscosity, specific
	 * gravity and liquid density.
	 */
	public void readFluidSheet(Sheet fluidSheet) {
		Cell cell1=fluidSheet.getCell(2, 1);
		this.gasViscosity=Double.parseDouble(cell1.getContents());
		Cell cell2=fluidSheet.getCell(2, 2);
		this.gasSpecGrav=Double.parseDouble(cell2.getContents());
		Cell cell3=fluidSheet.getCell(2, 3);
		this.liquidDensity=Double.parseDouble(cell3.getContents());

	}
	/**
	 * Builds a workbook with one sheet. Row 0 holds the header, and row 1 holds the index 1, a
	 * label and bottomholePressure in columns 0 to 2. The inner finally closes the workbook even
	 * if adding a cell or writing fails.
	 */
	public void writeExcel(String fileOutput){
		try {
			WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
			try {
				WritableSheet sheet = book.createSheet("井底流压", 0);
				Label label1=new Label(0 ,0, "序号");
				sheet.addCell(label1);
				Label label2=new Label(1 ,0, "参数");
				sheet.addCell(label2);
				Label label3=new Label(2 ,0, "值");
				sheet.addCell(label3);
				jxl.write.Number number1=new jxl.write.Number(0,1, 1d);
				sheet.addCell(number1);
				Label label4=new Label(1 ,1, "井底流压(MPa)");
				sheet.addCell(label4);
				jxl.write.Number number2=new jxl.write.Number(2,1, this.bottomholePressure);
				sheet.addCell(number2);
				book.write();
			} finally {
				book.close();
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}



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



	public double getGasViscosity() {
		return gasViscosity;
	}



	public void setGasViscosity(double gasViscosity) {
		this.gasViscosity = gasViscosity;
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



	public double getAbsoRoughness() {
		return absoRoughness;
	}



	public void setAbsoRoughness(double absoRoughness) {
		this.absoRoughness = absoRoughness;
	}



	public double getBottomholePressure() {
		return bottomholePressure;
	}



	public void setBottomholePressure(double bottomholePressure) {
		this.bottomholePressure = bottomholePressure;
	}


}
