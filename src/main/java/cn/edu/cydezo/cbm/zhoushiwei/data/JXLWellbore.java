/*
 * Reads single-well input from two sheets of an Excel workbook into fields inherited from JXL, and
 * writes the bottomhole flowing pressure as a one-row result sheet. readExcel takes every value
 * from column 2, one quantity per row. writeExcel reads bottomholePressure, which this class never
 * sets, so it must be assigned before writing.
 */
package cn.edu.cydezo.cbm.zhoushiwei.data;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 井筒程序的输入输出流
 */

public class JXLWellbore extends JXL implements Name{

    public JXLWellbore(){}

    @Override
    public void readExcel(String fileInput) throws Exception {
        Workbook book = Workbook.getWorkbook(new File(fileInput));
        Sheet wellSheet = book.getSheet("气井数据");
        Sheet fluidSheet = book.getSheet("流体参数");
        readWellSheet(wellSheet);
        readFluidSheet(fluidSheet);
        book.close();
    }

    /**
     * Row 0 is a header; rows 1 to 9 of column 2 hold depth, wellhead pressure, wellhead
     * temperature, tubing outer diameter, casing inner diameter, roughness, deliverability,
     * temperature gradient and gas column height, in that order.
     */
    public void readWellSheet(Sheet wellSheet){
        Cell cell1 = wellSheet.getCell(2,1);
        depth = Double.parseDouble(cell1.getContents());
        Cell cell2 = wellSheet.getCell(2,2);
        wellheadPressure = Double.parseDouble(cell2.getContents());
        Cell cell3 = wellSheet.getCell(2,3);
        wellheadTemperature = Double.parseDouble(cell3.getContents());
        Cell cell4 = wellSheet.getCell(2,4);
        tubingOD = Double.parseDouble(cell4.getContents());
        Cell cell5 = wellSheet.getCell(2,5);
        casingID = Double.parseDouble(cell5.getContents());
        Cell cell6 = wellSheet.getCell(2,6);
        absoluteRoughness = Double.parseDouble(cell6.getContents());
        Cell cell7 = wellSheet.getCell(2,7);
        wellDeliverability = Double.parseDouble(cell7.getContents());
        Cell cell8 = wellSheet.getCell(2,8);
        tempGradient = Double.parseDouble(cell8.getContents());
        Cell cell9 = wellSheet.getCell(2,9);
        heightOfGasColumn = Double.parseDouble(cell9.getContents());
    }

    /**
     * Column 2, rows 1 to 3, holds gas viscosity, gas specific gravity and liquid density.
     */
    public void readFluidSheet(Sheet fluidSheet) {
        Cell cell1 = fluidSheet.getCell(2,1);
        gasViscosity = Double.parseDouble(cell1.getContents());
        Cell cell2 = fluidSheet.getCell(2,2);
        gasSpecGrav = Double.parseDouble(cell2.getContents());
        Cell cell3 = fluidSheet.getCell(2,3);
        liquidDensity = Double.parseDouble(cell3.getContents());
    }

    @Override
    public void writeExcel(String fileOutput) throws Exception {
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        WritableSheet sheet = book.createSheet("井底流压",0);
        writeHead(bottomholeSheetHead, sheet);
        // Writes row 1 under the header: index 1, a label naming the value in MPa, and
        // bottomholePressure exactly as stored.
        Number number1 = new Number(0, 1, 1);
        Label label = new Label(1, 1, "井底流压(MPa)");
        Number number2 = new Number(2, 1, bottomholePressure);
        writeCell(sheet, number1, label, number2);
        book.write();
        book.close();
    }

}
