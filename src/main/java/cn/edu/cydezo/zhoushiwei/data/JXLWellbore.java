/*
 * Reads a single gas well's geometry, conditions and fluid properties from two sheets of an Excel
 * workbook into inherited fields, then writes a one-sheet workbook holding the inherited
 * bottomholePressure value. Each input value lives in column 2 at a fixed row, and row 0 is taken
 * as a header.
 */
package cn.edu.cydezo.zhoushiwei.data;

import java.io.File;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class JXLWellbore extends JXL implements Name {

    @Override
    public void readExcel(String fileInput) throws Exception {
        Workbook book = Workbook.getWorkbook(new File(fileInput));
        // The sheets are found by exact name, and the two reads do not depend on each other, so
        // their order does not matter.
        Sheet wellSheet = book.getSheet("气井数据");
        Sheet fluidSheet = book.getSheet("流体参数");
        readWellSheet(wellSheet);
        readFluidSheet(fluidSheet);
        // Every value has been copied into a double field by now, so nothing refers to the
        // workbook after it is closed.
        book.close();
    }

    public void readWellSheet(Sheet wellSheet) {
        // jxl getCell takes (column, row); rows 1 to 9 hold nine values in a fixed order, and any
        // non-numeric cell fails the NumberCell cast.
        NumberCell depthCell = (NumberCell) wellSheet.getCell(2, 1);
        depth = depthCell.getValue();
        NumberCell pressureCell = (NumberCell) wellSheet.getCell(2, 2);
        wellheadPressure = pressureCell.getValue();
        NumberCell temperatureCell = (NumberCell) wellSheet.getCell(2, 3);
        wellheadTemperature = temperatureCell.getValue();
        NumberCell odCell = (NumberCell) wellSheet.getCell(2, 4);
        tubingOD = odCell.getValue();
        NumberCell idCell = (NumberCell) wellSheet.getCell(2, 5);
        casingID = idCell.getValue();
        NumberCell roughnessCell = (NumberCell) wellSheet.getCell(2, 6);
        absoluteRoughness = roughnessCell.getValue();
        NumberCell deliverabilityCell = (NumberCell) wellSheet.getCell(2, 7);
        wellDeliverability = deliverabilityCell.getValue();
        NumberCell gradientCell = (NumberCell) wellSheet.getCell(2, 8);
        tempGradient = gradientCell.getValue();
        NumberCell gasColumnCell = (NumberCell) wellSheet.getCell(2, 9);
        heightOfGasColumn = gasColumnCell.getValue();
    }

    public void readFluidSheet(Sheet fluidSheet) {
        // Same fixed layout: column 2, rows 1 to 3.
        NumberCell viscosityCell = (NumberCell) fluidSheet.getCell(2, 1);
        gasViscosity = viscosityCell.getValue();
        NumberCell specGravCell = (NumberCell) fluidSheet.getCell(2, 2);
        gasSpecGrav = specGravCell.getValue();
        NumberCell densityCell = (NumberCell) fluidSheet.getCell(2, 3);
        liquidDensity = densityCell.getValue();
    }

    @Override
    public void writeExcel(String fileOutput) throws Exception {
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        WritableSheet sheet = book.createSheet("井底流压", 0);
        writeHead(bottomholeSheetHead, sheet);
        Number number1 = new Number(0, 1, 1);
        Label label = new Label(1, 1, "井底流压(MPa)");
        // Writes whatever bottomholePressure holds when this is called; nothing in this class
        // assigns it.
        Number number2 = new Number(2, 1, bottomholePressure);
        writeCell(sheet, number1, label, number2);
        // The workbook has to be written before it is closed, or the file is left without its
        // content.
        book.write();
        book.close();
    }

}
