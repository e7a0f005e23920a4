/*
 * Reads a multi-sheet Excel workbook describing a two-phase gas/liquid pipe network and writes a
 * results workbook, using the jxl library. readExcel must handle the gas and liquid sheets and
 * then the node sheet before the pipe sheet, because each PipeBeggsBrill leg is built from the
 * gas, liquid, ambient temperature, node names and elevations gathered earlier. Node pressures and
 * flows share one parameters array, with pressures first and flows second. The write methods read
 * that array, the legs and the name map, and render node, pipe, per-type node and along-pipe
 * profile sheets.
 */
package cn.edu.cydezo.zhoushiwei.data;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.DividedComputationTwoPhase;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Gas;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Liquid;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.MyMath;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.PipeBeggsBrill;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Fields such as component, parameters, elevation and C are not declared here and come from the
 * supertypes; every array indexed by node uses the node sheet's data-row order.
 */
public class JXLLiquid extends JXL implements Name {
    /**
     * One leg per pipe row, at the same index as pipeNames, C and pipeLength.
     */
    private PipeBeggsBrill[] legs;
    private Gas gas;
    private Liquid liquid;
    /**
     * Maps node name to the text in column 3 of the node sheet, filled only for 气井, 气源 and 分输点
     * nodes; the well, supply and delivery writers look up only those nodes.
     */
    private Map map;

    @Override
    public void readExcel(String fileInput) throws Exception {
        // The sheets are located by exact name, so a missing sheet leaves its variable null and
        // the matching read method then fails.
        Workbook book = Workbook.getWorkbook(new File(fileInput));
        Sheet gasSheet = book.getSheet("气体参数");
        Sheet liquidSheet = book.getSheet("液体参数");
        Sheet nodeSheet = book.getSheet("节点数据");
        Sheet pipeSheet = book.getSheet("管段连接");
        readGasSheet(gasSheet);
        readLiquidSheet(liquidSheet);
        readNodeSheet(nodeSheet);
        readPipeSheet(pipeSheet);
        book.close();
    }

    /**
     * jxl getCell takes (column, row), so all values come from row 1; row 0 is taken as a header.
     */
    public void readGasSheet(Sheet gasSheet) {
        component = new double[25];
        for (int i = 0; i < 25; i++) {
            // The 25 components sit in columns 2 to 26; any non-numeric cell fails the NumberCell
            // cast.
            NumberCell componentCell = (NumberCell) gasSheet.getCell(i + 2, 1);
            component[i] = componentCell.getValue();
        }
        NumberCell viscosityCell = (NumberCell) gasSheet.getCell(27, 1);
        gasViscosity = viscosityCell.getValue();
        NumberCell temperatureCell = (NumberCell) gasSheet.getCell(28, 1);
        ambientTemperature = temperatureCell.getValue();
        gas = new Gas(component, gasViscosity);
    }

    public void readLiquidSheet(Sheet liquidSheet) {
        NumberCell densityCell = (NumberCell) liquidSheet.getCell(2, 1);
        liquidDensity = densityCell.getValue();
        NumberCell viscosityCell = (NumberCell) liquidSheet.getCell(3, 1);
        liquidViscosity = viscosityCell.getValue();
        NumberCell surTensionCell = (NumberCell) liquidSheet.getCell(4, 1);
        liquidSurTension = surTensionCell.getValue();
        liquid = new Liquid(liquidDensity, liquidViscosity, liquidSurTension);
    }

    public void readNodeSheet(Sheet nodeSheet) {
        // Row 0 is a header, so a sheet with 6 rows yields 5 nodes.
        int nodeRowNumber = nodeSheet.getRows() - 1;
        double[] pressure = new double[nodeRowNumber];
        double[] flow = new double[nodeRowNumber];
        elevation = new double[nodeRowNumber];
        gasContentIn = new double[nodeRowNumber];
        gasContentOut = new double[nodeRowNumber];
        // The first n entries hold node pressures in Pa and the next n hold node flows, so node
        // i's flow sits at i + n.
        parameters = new double[2 * nodeRowNumber];
        indexOfUnknown = new int[nodeRowNumber];
        nodeNames = new String[nodeRowNumber];
        belongsTo = new String[nodeRowNumber];
        mode = new String[nodeRowNumber];
        map = new HashMap();
        for (int i = 0; i < nodeRowNumber; i++) {
            Cell nameCell = nodeSheet.getCell(1, i + 1);
            nodeNames[i] = nameCell.getContents();
            Cell belongsCell = nodeSheet.getCell(2, i + 1);
            belongsTo[i] = belongsCell.getContents();
            // Non-short-circuit OR: all three comparisons run, but the result is the same as with
            // ||.
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源") | belongsTo[i].equals("分输点")) {
                Cell mapValueCell = nodeSheet.getCell(3, i + 1);
                map.put(nodeNames[i], mapValueCell.getContents());
                if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                    NumberCell elevationCell = (NumberCell) nodeSheet.getCell(6, i + 1);
                    elevation[i] = elevationCell.getValue();
                    NumberCell gasContentCell = (NumberCell) nodeSheet.getCell(7, i + 1);
                    gasContentIn[i] = gasContentCell.getValue();
                } else {
                    NumberCell elevationCell = (NumberCell) nodeSheet.getCell(6, i + 1);
                    elevation[i] = elevationCell.getValue();
                }
            } else {
                NumberCell elevationCell = (NumberCell) nodeSheet.getCell(6, i + 1);
                elevation[i] = elevationCell.getValue();
            }
            Cell modeCell = nodeSheet.getCell(10, i + 1);
            mode[i] = modeCell.getContents();
            // A mode other than Pressure or Flow sets neither value and leaves indexOfUnknown at
            // 0, while the guess loop below still treats that node's pressure as unknown.
            switch (mode[i]) {
                case "Pressure":
                    NumberCell pressureCell = (NumberCell) nodeSheet.getCell(8, i + 1);
                    // Input pressure is multiplied by 1E6, so 5 MPa is stored as 5,000,000.
                    parameters[i] = pressureCell.getValue() * 1E6;
                    // A known pressure makes the node's flow, at index i + n, the unknown.
                    indexOfUnknown[i] = i + nodeRowNumber;
                    break;
                case "Flow":
                    NumberCell flowCell = (NumberCell) nodeSheet.getCell(9, i + 1);
                    parameters[i + nodeRowNumber] = flowCell.getValue();
                    indexOfUnknown[i] = i;
                    break;
            }
        }
        // These copies are taken before any guesses are written, so unknown slots count as zero in
        // the averages. With modes Pressure 5, Flow 2, Flow -2, the pressure average is 5e6/3 ≈
        // 1.667e6 and the flow average is 0.
        System.arraycopy(parameters, 0, pressure, 0, nodeRowNumber);
        System.arraycopy(parameters, nodeRowNumber, flow, 0, nodeRowNumber);
        // initial guesses for the unknowns, staggered around the averages of the known values
        int offset = 0;
        for (int i = 0; i < nodeRowNumber; i++) {
            if (mode[i].equals("Pressure")) {
                parameters[i + nodeRowNumber] = MyMath.average(flow) + offset++ * 0.25;
            } else {
                parameters[i] = MyMath.average(pressure) + offset++ * 200000;
            }
        }
    }

    public void readPipeSheet(Sheet pipeSheet) {
        int pipeRowNumber = pipeSheet.getRows() - 1;
        innerDiameter = new double[pipeRowNumber];
        pipeLength = new double[pipeRowNumber];
        absoRoughness = new double[pipeRowNumber];
        pipeSegment = new int[pipeRowNumber];
        // C[i] holds the 1-based indices of the pipe's from and to nodes; 0 means not found yet.
        C = new int[pipeRowNumber][2];
        pipeNames = new String[pipeRowNumber];
        legs = new PipeBeggsBrill[pipeRowNumber];
        for (int i = 0; i < pipeRowNumber; i++) {
            Cell nameCell = pipeSheet.getCell(1, i + 1);
            pipeNames[i] = nameCell.getContents();
            Cell fromNodeCell = pipeSheet.getCell(2, i + 1);
            Cell toNodeCell = pipeSheet.getCell(3, i + 1);
            for (int j = 0; j < nodeNames.length; j++) {
                if (fromNodeCell.getContents().equals(nodeNames[j])) {
                    C[i][0] = j + 1;
                }
                if (toNodeCell.getContents().equals(nodeNames[j])) {
                    C[i][1] = j + 1;
                }
                // Stops scanning once both ends are matched. If a name matches no node, its entry
                // stays 0 and elevation[C - 1] below throws ArrayIndexOutOfBoundsException.
                if (C[i][0] != 0 & C[i][1] != 0) {
                    break;
                }
            }
            NumberCell lengthCell = (NumberCell) pipeSheet.getCell(4, i + 1);
            // The sheet length is multiplied by 1000 before use.
            pipeLength[i] = lengthCell.getValue() * 1.e3;
            NumberCell diameterCell = (NumberCell) pipeSheet.getCell(5, i + 1);
            innerDiameter[i] = diameterCell.getValue();
            NumberCell roughnessCell = (NumberCell) pipeSheet.getCell(6, i + 1);
            absoRoughness[i] = roughnessCell.getValue();
            Cell segmentCell = pipeSheet.getCell(7, i + 1);
            // The segment count is parsed from the cell's text, so that text has to be a plain
            // integer.
            pipeSegment[i] = Integer.parseInt(segmentCell.getContents());
            legs[i] = new PipeBeggsBrill(C[i][0], C[i][1], pipeLength[i], innerDiameter[i],
                    absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1],
                    ambientTemperature, gas, liquid);
        }
    }

    @Override
    public void writeExcel(String fileOutput) throws Exception {
        int sheetIndex = 0;
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        // The finally block closes the workbook even when a writer throws, for example when
        // writeNodeSheet rejects a node's flow before anything is written.
        try {
            // Sheets are created at indices 0 to 5 in this order; each writer fills its own sheet,
            // and row 0 holds the head row.
            WritableSheet nodeSheet = book.createSheet("节点数据", sheetIndex++);
            WritableSheet pipeSheet = book.createSheet("管道数据", sheetIndex++);
            WritableSheet wellSheet = book.createSheet("气井数据", sheetIndex++);
            WritableSheet supplySheet = book.createSheet("气源数据", sheetIndex++);
            WritableSheet deliverySheet = book.createSheet("分输点数据", sheetIndex++);
            WritableSheet profileSheet = book.createSheet("管道沿线参数", sheetIndex++);
            writeNodeSheet(nodeSheet);
            writePipeSheet(pipeSheet);
            writeWellSheet(wellSheet);
            writeSupplySheet(supplySheet);
            writeDeliverySheet(deliverySheet);
            writeProfileSheet(profileSheet);
            book.write();
        } finally {
            book.close();
        }
    }

    public void writeNodeSheet(WritableSheet nodeSheet) throws Exception {
        writeHead(twoPhaseNodeSheetHead, nodeSheet);
        int nodeCount = elevation.length;
        for (int i = 0; i < nodeCount; i++) {
            // Sign check on node flows: 气井 and 气源 nodes need a negative flow, 分输点 nodes need a
            // positive one, and any other node must stay within 1e-6 of zero.
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                if (parameters[i + nodeCount] >= 0.) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            } else if (belongsTo[i].equals("分输点")) {
                if (parameters[i + nodeCount] <= 0.) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            } else {
                if (Math.abs(parameters[i + nodeCount]) > 1.e-6) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            }
            int column = 0;
            Number number1 = new Number(column++, i + 1, i + 1);
            Label label = new Label(column++, i + 1, nodeNames[i]);
            // Pa back to MPa; ambientTemperature is shifted by 273.15, so a stored 293.15 is
            // written as 20.
            Number number2 = new Number(column++, i + 1, parameters[i] * 1.e-6);
            Number number3 = new Number(column++, i + 1, parameters[i + nodeCount]);
            Number number4 = new Number(column++, i + 1, ambientTemperature - 273.15);
            writeCell(nodeSheet, number1, label, number2, number3, number4);
        }
    }

    public void writePipeSheet(WritableSheet pipeSheet) throws Exception {
        writeHead(liquidPipeSheetHead, pipeSheet);
        int pipeCount = pipeLength.length;
        for (int i = 0; i < pipeCount; i++) {
            int column = 0;
            Number number1 = new Number(column++, i + 1, i + 1);
            Label label = new Label(column++, i + 1, pipeNames[i]);
            Number number2 = new Number(column++, i + 1, legs[i].getFlow());
            // The end pressures come from the node pressures at C - 1 for the from and to ends.
            Number number3 = new Number(column++, i + 1, parameters[C[i][0] - 1] * 1.e-6);
            Number number4 = new Number(column++, i + 1, parameters[C[i][1] - 1] * 1.e-6);
            Number number5 = new Number(column++, i + 1, legs[i].getHoldUpSlip());
            writeCell(pipeSheet, number1, label, number2, number3, number4, number5);
        }
    }

    public void writeWellSheet(WritableSheet wellSheet) throws Exception {
        writeHead(wellSheetHead, wellSheet);
        int wellCount = 0;
        int nodeCount = elevation.length;
        for (int i = 0; i < nodeCount; i++) {
            int column = 0;
            if (belongsTo[i].equals("气井")) {
                // A separate counter keeps the well rows contiguous from row 1, whatever each
                // well's position among the nodes.
                ++wellCount;
                Number number1 = new Number(column++, wellCount, wellCount);
                // map holds an entry for every 气井 node, so get returns non-null here.
                Label label = new Label(column++, wellCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(column++, wellCount, parameters[i] * 1.e-6);
                Number number3 = new Number(column++, wellCount, parameters[i + nodeCount]);
                Number number4 = new Number(column++, wellCount, ambientTemperature - 273.15);
                writeCell(wellSheet, number1, label, number2, number3, number4);
            }
        }
    }

    public void writeSupplySheet(WritableSheet supplySheet) throws Exception {
        writeHead(supplySheetHead, supplySheet);
        int supplyCount = 0;
        int nodeCount = elevation.length;
        for (int i = 0; i < nodeCount; i++) {
            int column = 0;
            // Same layout as the well sheet, filtered to 气源 nodes.
            if (belongsTo[i].equals("气源")) {
                ++supplyCount;
                Number number1 = new Number(column++, supplyCount, supplyCount);
                Label label = new Label(column++, supplyCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(column++, supplyCount, parameters[i] * 1.e-6);
                Number number3 = new Number(column++, supplyCount, parameters[i + nodeCount]);
                Number number4 = new Number(column++, supplyCount, ambientTemperature - 273.15);
                writeCell(supplySheet, number1, label, number2, number3, number4);
            }
        }
    }

    public void writeDeliverySheet(WritableSheet deliverySheet) throws Exception {
        writeHead(delivSheetHead, deliverySheet);
        int deliveryCount = 0;
        int nodeCount = elevation.length;
        for (int i = 0; i < nodeCount; i++) {
            int column = 0;
            // Same layout as the well sheet, filtered to 分输点 nodes.
            if (belongsTo[i].equals("分输点")) {
                ++deliveryCount;
                Number number1 = new Number(column++, deliveryCount, deliveryCount);
                Label label = new Label(column++, deliveryCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(column++, deliveryCount, parameters[i] * 1.e-6);
                Number number3 = new Number(column++, deliveryCount, parameters[i + nodeCount]);
                Number number4 = new Number(column++, deliveryCount, ambientTemperature - 273.15);
                writeCell(deliverySheet, number1, label, number2, number3, number4);
            }
        }
    }

    public void writeProfileSheet(WritableSheet profileSheet) throws Exception {
        writeHead(twoPhaseProfileSheetHead, profileSheet);
        int profRowNumber = 0;
        for (int i = 0; i < pipeNames.length; i++) {
            // A new calculator per pipe, fed both end pressures, the gasContentOut values of both
            // end nodes, geometry, fluids and the pipe's leg.
            DividedComputationTwoPhase divide = new DividedComputationTwoPhase();
            divide.getProfile(parameters[C[i][0] - 1], parameters[C[i][1] - 1], gasContentOut[C[i][0] - 1],
                    gasContentOut[C[i][1] - 1], innerDiameter[i], pipeLength[i], absoRoughness[i],
                    elevation[C[i][0] - 1], elevation[C[i][1] - 1], ambientTemperature, pipeSegment[i],
                    gas, liquid, legs[i]);
            // A pipe with k segments yields k + 1 profile points, numbered 1 to k + 1 in column 0.
            for (int j = 0; j < pipeSegment[i] + 1; j++) {
                Number number1 = new Number(0, profRowNumber + j + 1, j + 1);
                Label label = new Label(1, profRowNumber + j + 1, pipeNames[i]);
                Number number2 = new Number(2, profRowNumber + j + 1, divide.getLengProfile()[j]);
                Number number3 = new Number(3, profRowNumber + j + 1, divide.getElevProfile()[j]);
                Number number4 = new Number(4, profRowNumber + j + 1, divide.getPresProfile()[j]);
                Number number5 = new Number(5, profRowNumber + j + 1, divide.getFlowProfile()[j]);
                Number number6 = new Number(6, profRowNumber + j + 1, divide.getTempProfile()[j]);
                writeCell(profileSheet, number1, label, number2, number3, number4, number5, number6);
            }
            // Rows are stacked pipe after pipe. With 10 and 5 segments, the first pipe fills rows
            // 1 to 11 and the second fills rows 12 to 17.
            profRowNumber += (pipeSegment[i] + 1);
        }
    }

    public PipeBeggsBrill[] getLegs() {
        return legs;
    }

    public void setLegs(PipeBeggsBrill[] legs) {
        this.legs = legs;
    }

    public Gas getGas() {
        return gas;
    }

    public void setGas(Gas gas) {
        this.gas = gas;
    }

    public Liquid getLiquid() {
        return liquid;
    }

    public void setLiquid(Liquid liquid) {
        this.liquid = liquid;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
