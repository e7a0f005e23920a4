/*
 * Reads a gas-network case from an Excel workbook with the JXL library and writes calculated
 * results back to a new workbook with one sheet per kind of equipment. readExcel must read the
 * fluid sheet first, then the node sheet, then the connection sheet: the Gas built from the
 * composition and the node names, elevations and temperatures are all needed when each pipe,
 * valve, filter or compressor Leg is built. Node pressures and flows share one parameters array,
 * with pressures in the first half and flows (stored ×1e-6) in the second. The write methods read
 * back parameters, nodeTemperature and each leg's getFlow(), scaling flows by 1e6 and subtracting
 * 273.15 from temperatures. map links node and facility names to the strings used as labels and
 * for station grouping.
 */
package cn.edu.cydezo.cbm.zhoushiwei.data;

import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.CentCompressor;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.DividedComputation;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.Filter;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.FrictionFactor;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.FrictionFactorColebrook;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.FrictionFactorFormerSU;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.FrictionFactorPanA;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.FrictionFactorPanB;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.FrictionFactorWeymouth;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.Gas;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.Leg;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.MyMath;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.PipeGas;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.ReciCompressor;
import cn.edu.cydezo.cbm.zhoushiwei.newthermalmodel.Valve;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class JXLThermal extends JXL implements Name {
    /**
     * One friction-factor model per connection row. An entry stays null for rows that are not Pipe
     * or Valve, or whose method name matches none of the switch cases.
     */
    private FrictionFactor[] frictionFactor;
    /**
     * Parallel to the connection rows. An entry stays null when the row's type is none of Pipe,
     * Valve, Filter, CentCompressor or ReciCompressor.
     */
    private Leg[] legs;
    private Gas gas;
    /**
     * Raw map from names to sheet strings. Well, source and delivery node names map to column 3 of
     * the node sheet, and compressor facility names map to column 2 of their compressor sheet. A
     * facility name equal to a node name overwrites the node's entry.
     */
    private Map map;

    @Override
    public void readExcel(String fileInput) throws Exception {
        Workbook book = Workbook.getWorkbook(new File(fileInput));
        Sheet fluidSheet = book.getSheet("流体参数");
        Sheet nodeSheet = book.getSheet("节点数据");
        Sheet pipeSheet = book.getSheet("管段连接");
        Sheet centSheet = book.getSheet("离心压缩机数据");
        Sheet reciSheet = book.getSheet("往复式压缩机数据");
        readFluidSheet(fluidSheet);
        readNodeSheet(nodeSheet);
        readPipeSheet(pipeSheet, centSheet, reciSheet);
        book.close();
    }

    /**
     * Reads 25 composition values from row 1, columns 2 to 26. Any blank or non-numeric cell
     * throws NumberFormatException before gas is built.
     */
    public void readFluidSheet(Sheet fluidSheet) {
        component = new double[25];
        for (int i = 0; i < component.length; i++) {
            Cell cell = fluidSheet.getCell(i + 2, 1);
            component[i] = Double.parseDouble(cell.getContents());
        }
        gas = new Gas(component);
    }

    /**
     * Row 0 is a header, so there is one node per remaining row. For n nodes, parameters[i] is
     * node i's pressure and parameters[i + n] its flow. For example, with n = 3, node 1's flow
     * sits at index 4.
     */
    public void readNodeSheet(Sheet nodeSheet) {
        int nodeRowNumber = nodeSheet.getRows() - 1;
        double pressure[] = new double[nodeRowNumber];
        double flow[] = new double[nodeRowNumber];
        elevation = new double[nodeRowNumber];
        supplyTemperature = new double[nodeRowNumber];
        nodeTemperature = new double[nodeRowNumber];
        parameters = new double[2 * nodeRowNumber];
        indexOfUnknown = new int[nodeRowNumber];
        nodeNames = new String[nodeRowNumber];
        belongsTo = new String[nodeRowNumber];
        mode = new String[nodeRowNumber];
        map = new HashMap();
        for (int i = 0; i < nodeRowNumber; i++) {
            Cell cell1 = nodeSheet.getCell(1, i + 1);
            nodeNames[i] = cell1.getContents();
            Cell cell2 = nodeSheet.getCell(2, i + 1);
            belongsTo[i] = cell2.getContents();
            // Only wells, sources and delivery points get a map entry. Wells and sources also read
            // a supply temperature from column 7, while delivery points read only their elevation.
            // Nodes of any other type leave elevation and supplyTemperature at 0.
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源") | belongsTo[i].equals("分输点")) {
                Cell cell3 = nodeSheet.getCell(3, i + 1);
                map.put(nodeNames[i], cell3.getContents());
                if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                    Cell cell4 = nodeSheet.getCell(6, i + 1);
                    elevation[i] = Double.parseDouble(cell4.getContents());
                    Cell cell5 = nodeSheet.getCell(7, i + 1);
                    supplyTemperature[i] = Double.parseDouble(cell5.getContents());
                } else {
                    Cell cell6 = nodeSheet.getCell(6, i + 1);
                    elevation[i] = Double.parseDouble(cell6.getContents());
                }
            }
            if (belongsTo[i].equals("管道")) {
                Cell cell7 = nodeSheet.getCell(6, i + 1);
                elevation[i] = Double.parseDouble(cell7.getContents());
            }
            Cell cell8 = nodeSheet.getCell(10, i + 1);
            mode[i] = cell8.getContents();
            // A Pressure node takes its pressure from column 8, and its unknown is the flow at
            // index i + n. A Flow node takes its flow from column 9, scaled by 1e-06, and its
            // unknown is the pressure at index i. Any other mode sets no value, and indexOfUnknown
            // stays 0.
            switch (mode[i]) {
                case "Pressure":
                    Cell cell9 = nodeSheet.getCell(8, i + 1);
                    parameters[i] = Double.parseDouble(cell9.getContents());
                    indexOfUnknown[i] = i + nodeRowNumber;
                    break;
                case "Flow":
                    Cell cell10 = nodeSheet.getCell(9, i + 1);
                    parameters[i + nodeRowNumber] = Double.parseDouble(cell10.getContents()) * 1e-06;
                    indexOfUnknown[i] = i;
                    break;
                default:
                    break;
            }
        }
        // The copies are taken before the guess loop, so the averages see only the values read
        // from the sheet. Slots left unset are still 0 in the copies.
        System.arraycopy(parameters, 0, pressure, 0, nodeRowNumber);
        System.arraycopy(parameters, nodeRowNumber, flow, 0, nodeRowNumber);
        // Node temperatures start as supply temperatures, so nodes other than wells and sources
        // start at 0 here.
        System.arraycopy(supplyTemperature, 0, nodeTemperature, 0, nodeRowNumber);
        // initial guesses for the unknown of each node, spread slightly apart
        int j = 0;
        // j grows by one for every node, so each guess is offset by a further 0.25. For modes
        // Pressure, Flow, Pressure, node 0 gets the flow average + 0, node 1 the pressure average
        // + 0.25, and node 2 the flow average + 0.5. Any mode other than Pressure takes the
        // pressure branch.
        for (int i = 0; i < nodeRowNumber; i++) {
            if (mode[i].equals("Pressure")) {
                parameters[i + nodeRowNumber] = MyMath.average(flow) + (j++) * 0.25;
            } else {
                parameters[i] = MyMath.average(pressure) + (j++) * 0.25;
            }
        }
    }

    /**
     * Row 0 of each of the three sheets is a header. Every per-connection array is sized by the
     * connection sheet alone, and compressor rows are matched by name against the two compressor
     * sheets.
     */
    public void readPipeSheet(Sheet pipeSheet, Sheet centSheet, Sheet reciSheet) throws Exception {
        int pipeRowNumber = pipeSheet.getRows() - 1;
        int centRowNumber = centSheet.getRows() - 1;
        int reciRowNumber = reciSheet.getRows() - 1;
        innerDiameter = new double[pipeRowNumber];
        pipeLength = new double[pipeRowNumber];
        thickness = new double[pipeRowNumber];
        absoRoughness = new double[pipeRowNumber];
        ambiTemperature = new double[pipeRowNumber];
        heatTransfer = new double[pipeRowNumber];
        pipeCondensate = new double[pipeRowNumber];
        pipeSegment = new int[pipeRowNumber];
        C = new int[pipeRowNumber][2];
        type = new String[pipeRowNumber];
        facilityNames = new String[pipeRowNumber];
        pipeNames = new String[pipeRowNumber];
        frictionFactor = new FrictionFactor[pipeRowNumber];
        legs = new Leg[pipeRowNumber];
        for (int i = 0; i < pipeRowNumber; i++) {
            Cell cell1 = pipeSheet.getCell(1, i + 1);
            pipeNames[i] = cell1.getContents();
            Cell cell2 = pipeSheet.getCell(2, i + 1);
            type[i] = cell2.getContents();
            Cell cell3 = pipeSheet.getCell(3, i + 1);
            Cell cell4 = pipeSheet.getCell(4, i + 1);
            // C stores 1-based node numbers, so 0 means not yet matched. Every later use subtracts
            // 1. If an endpoint name matches no node, the entry stays 0, and elevation[C[i][0] -
            // 1] throws ArrayIndexOutOfBoundsException when a Pipe is built.
            for (int j = 0; j < nodeNames.length; j++) {
                if (cell3.getContents().equals(nodeNames[j])) {
                    C[i][0] = j + 1;
                }
                if (cell4.getContents().equals(nodeNames[j])) {
                    C[i][1] = j + 1;
                }
                // Scanning stops once both ends are matched. Until then, a later node with the
                // same name replaces an earlier match.
                if ((C[i][0] != 0) & (C[i][1] != 0)) {
                    break;
                }
            }
            // Pipe, Valve and Filter all read length from column 5 and inner diameter from column
            // 6. Only Pipe and Valve go on to read roughness from column 8 and a friction method
            // name from column 9.
            if (type[i].equals("Pipe") | type[i].equals("Valve") | type[i].equals("Filter")) {
                Cell cell5 = pipeSheet.getCell(5, i + 1);
                pipeLength[i] = Double.parseDouble(cell5.getContents());
                Cell cell6 = pipeSheet.getCell(6, i + 1);
                innerDiameter[i] = Double.parseDouble(cell6.getContents());
                if (type[i].equals("Pipe") | type[i].equals("Valve")) {
                    Cell cell7 = pipeSheet.getCell(8, i + 1);
                    absoRoughness[i] = Double.parseDouble(cell7.getContents());
                    Cell cell8 = pipeSheet.getCell(9, i + 1);
                    // The method name picks the friction-factor model. An unrecognised name leaves
                    // frictionFactor[i] null, and that null is still passed to the PipeGas or
                    // Valve constructor.
                    switch (cell8.getContents()) {
                        case "Colebrook":
                            frictionFactor[i] = new FrictionFactorColebrook(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "FormerSU":
                            frictionFactor[i] = new FrictionFactorFormerSU(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "PanA":
                            frictionFactor[i] = new FrictionFactorPanA(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "PanB":
                            frictionFactor[i] = new FrictionFactorPanB(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "Weymouth":
                            frictionFactor[i] = new FrictionFactorWeymouth(innerDiameter[i], absoRoughness[i]);
                            break;
                        default:
                            break;
                    }
                    // Only pipes read wall thickness (column 7), ambient temperature (10),
                    // heat-transfer value (11) and segment count (12). writeProfileSheet later
                    // uses the segment count.
                    if (type[i].equals("Pipe")) {
                        Cell cell9 = pipeSheet.getCell(7, i + 1);
                        thickness[i] = Double.parseDouble(cell9.getContents());
                        Cell cell10 = pipeSheet.getCell(10, i + 1);
                        ambiTemperature[i] = Double.parseDouble(cell10.getContents());
                        Cell cell11 = pipeSheet.getCell(11, i + 1);
                        heatTransfer[i] = Double.parseDouble(cell11.getContents());
                        Cell cell12 = pipeSheet.getCell(12, i + 1);
                        pipeSegment[i] = Integer.parseInt(cell12.getContents());
                        // Endpoint elevations and temperatures are copied from the node arrays at
                        // read time, using the 1-based C entries minus one.
                        legs[i] = new PipeGas(C[i][0], C[i][1], pipeLength[i], innerDiameter[i], thickness[i],
                                absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], nodeTemperature[C[i][0] - 1],
                                nodeTemperature[C[i][1] - 1], ambiTemperature[i], heatTransfer[i], gas, frictionFactor[i]);
                    } else {
                        // Valve takes inner diameter before length, the reverse of PipeGas's
                        // argument order. Valves and filters take their facility name from column
                        // 13.
                        legs[i] = new Valve(C[i][0], C[i][1], innerDiameter[i], pipeLength[i],
                                nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], gas, frictionFactor[i]);
                        Cell cell13 = pipeSheet.getCell(13, i + 1);
                        facilityNames[i] = cell13.getContents();
                    }
                } else {
                    legs[i] = new Filter(C[i][0], C[i][1], innerDiameter[i], pipeLength[i],
                            nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], gas);
                    Cell cell13 = pipeSheet.getCell(13, i + 1);
                    facilityNames[i] = cell13.getContents();
                }
            }
            // The facility name in column 13 is searched for in column 1 of the centrifugal sheet.
            // The first match stores its column 2 station name in map and builds the compressor
            // from the coefficients in columns 6 and 7.
            if (type[i].equals("CentCompressor")) {
                Cell cell13 = pipeSheet.getCell(13, i + 1);
                facilityNames[i] = cell13.getContents();
                boolean isUsed = false;
                for (int j = 0; j < centRowNumber; j++) {
                    Cell cell14 = centSheet.getCell(1, j + 1);
                    if (cell14.getContents().equals(facilityNames[i])) {
                        Cell cell15 = centSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell15.getContents());
                        Cell cell16 = centSheet.getCell(6, j + 1);
                        double coefA = Double.parseDouble(cell16.getContents());
                        Cell cell17 = centSheet.getCell(7, j + 1);
                        double coefB = Double.parseDouble(cell17.getContents());
                        legs[i] = new CentCompressor(C[i][0], C[i][1], coefA, coefB);
                        isUsed = true;
                        break;
                    }
                }
                // A name absent from the compressor sheet aborts the whole read with an exception
                // naming the facility.
                if (!isUsed) {
                    throw new Exception("离心压缩机" + facilityNames[i] + "不存在.");
                }
            }
            // Same lookup as the centrifugal case, but against the reciprocating sheet. Columns 6
            // to 10 give the constructor arguments, and column 9 must be an integer.
            if (type[i].equals("ReciCompressor")) {
                Cell cell18 = pipeSheet.getCell(13, i + 1);
                facilityNames[i] = cell18.getContents();
                boolean isUsed = false;
                for (int j = 0; j < reciRowNumber; j++) {
                    Cell cell19 = reciSheet.getCell(1, j + 1);
                    if (cell19.getContents().equals(facilityNames[i])) {
                        Cell cell20 = reciSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell20.getContents());
                        Cell cell21 = reciSheet.getCell(6, j + 1);
                        double aerfa = Double.parseDouble(cell21.getContents());
                        Cell cell22 = reciSheet.getCell(7, j + 1);
                        double D1 = Double.parseDouble(cell22.getContents());
                        Cell cell23 = reciSheet.getCell(8, j + 1);
                        double S = Double.parseDouble(cell23.getContents());
                        Cell cell24 = reciSheet.getCell(9, j + 1);
                        int n = Integer.parseInt(cell24.getContents());
                        Cell cell25 = reciSheet.getCell(10, j + 1);
                        double N = Double.parseDouble(cell25.getContents());
                        legs[i] = new ReciCompressor(C[i][0], C[i][1], aerfa, D1, S, n, N);
                        isUsed = true;
                        break;
                    }
                }
                if (!isUsed) {
                    throw new Exception("往复式压缩机" + facilityNames[i] + "不存在.");
                }
            }
        }
    }

    @Override
    public void writeExcel(String fileOutput) throws Exception {
        int m = 0;
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        try {
            WritableSheet nodeSheet = book.createSheet("节点数据", m++);        //0
            WritableSheet pipeSheet = book.createSheet("管道数据", m++);        //1
            WritableSheet wellSheet = book.createSheet("气井数据", m++);        //2
            WritableSheet supplySheet = book.createSheet("气源数据", m++);        //3
            WritableSheet deliverySheet = book.createSheet("分输点数据", m++);       //4
            WritableSheet centSheet = book.createSheet("离心压缩机数据", m++);     //5
            WritableSheet reciSheet = book.createSheet("往复式压缩机数据", m++);    //6
            WritableSheet JQZYZSheet = book.createSheet("集气增压站数据", m++);    //7
            WritableSheet ZDZYDSheet = book.createSheet("主动增压点数据", m++);     //8
            WritableSheet ZYCLCSheet = book.createSheet("中央处理厂数据", m++);     //9
            WritableSheet valveSheet = book.createSheet("阀数据", m++);         //10
            WritableSheet filterSheet = book.createSheet("过滤器数据", m++);      //11
            WritableSheet profileSheet = book.createSheet("管道沿线参数", m++);    //12
            writeNodeSheet(nodeSheet);
            writePipeSheet(pipeSheet);
            writeWellSheet(wellSheet);
            writeSupplySheet(supplySheet);
            writeDeliverySheet(deliverySheet);
            writeCentSheet(centSheet);
            writeReciSheet(reciSheet);
            writeJQZYZSheet(JQZYZSheet);
            writeZDZYDSheet(ZDZYDSheet);
            writeZYCLCSheet(ZYCLCSheet);
            writeValveSheet(valveSheet);
            writeFilterSheet(filterSheet);
            writeProfileSheet(profileSheet);
            book.write();
        } finally {
            book.close();
        }
    }

    /**
     * Each node's flow sign is checked first. Wells and sources must be negative, delivery points
     * positive, and every other node zero or positive. Any violation throws, and rows already
     * added to this sheet stay in the workbook object.
     */
    public void writeNodeSheet(WritableSheet nodeSheet) throws Exception {
        writeHead(singlePhaseNodeSheetHead, nodeSheet);
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                if (parameters[i + n] >= 0) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            } else if (belongsTo[i].equals("分输点")) {
                if (parameters[i + n] <= 0) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            } else {
                if (parameters[i + n] < 0) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            }
            int k = 0;
            // The columns are the 1-based node number, name, pressure, flow multiplied by 1E06 to
            // undo the read-time scaling, and temperature minus 273.15. Row 0 is left for the
            // header.
            Number number1 = new Number(k++, i + 1, i + 1);
            Label label = new Label(k++, i + 1, nodeNames[i]);
            Number number2 = new Number(k++, i + 1, parameters[i]);
            Number number3 = new Number(k++, i + 1, parameters[i + n] * 1E06);
            Number number4 = new Number(k++, i + 1, nodeTemperature[i] - 273.15);
            writeCell(nodeSheet, number1, label, number2, number3, number4);
        }
    }

    /**
     * Only Pipe rows are written, and pipeCount gives them consecutive sheet rows 1, 2, 3 and so
     * on, regardless of their position among other connections.
     */
    public void writePipeSheet(WritableSheet pipeSheet) throws Exception {
        writeHead(therPipeSheetHead, pipeSheet);
        int pipeCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Pipe")) {
                pipeCount++;
                Number number1 = new Number(j++, pipeCount, pipeCount);
                Label label = new Label(j++, pipeCount, pipeNames[i]);
                // The flow comes from the leg object itself, while the end pressures and
                // temperatures are looked up through the connection's node numbers.
                Number number2 = new Number(j++, pipeCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, pipeCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, pipeCount, parameters[C[i][1] - 1]);
                Number number5 = new Number(j++, pipeCount, nodeTemperature[C[i][0] - 1] - 273.15);
                Number number6 = new Number(j++, pipeCount, nodeTemperature[C[i][1] - 1] - 273.15);
                Number number7 = new Number(j++, pipeCount, pipeCondensate[i]);
                writeCell(pipeSheet, number1, label, number2, number3, number4, number5, number6, number7);
            }
        }
    }

    /**
     * Writes only well nodes. Their label is the map value read from node-sheet column 3, and
     * every well has a map entry, so get cannot return null here.
     */
    public void writeWellSheet(WritableSheet wellSheet) throws Exception {
        writeHead(wellSheetHead, wellSheet);
        int wellCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("气井")) {
                wellCount++;
                Number number1 = new Number(j++, wellCount, wellCount);
                Label label = new Label(j++, wellCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(j++, wellCount, parameters[i]);
                Number number3 = new Number(j++, wellCount, parameters[i + n] * 1E06);
                // Wells and sources report supplyTemperature, while delivery points report
                // nodeTemperature.
                Number number4 = new Number(j++, wellCount, supplyTemperature[i] - 273.15);
                writeCell(wellSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Same layout as the well sheet, but filtered to source nodes.
     */
    public void writeSupplySheet(WritableSheet supplySheet) throws Exception {
        writeHead(supplySheetHead, supplySheet);
        int supplyCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("气源")) {
                supplyCount++;
                Number number1 = new Number(j++, supplyCount, supplyCount);
                Label label = new Label(j++, supplyCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(j++, supplyCount, parameters[i]);
                Number number3 = new Number(j++, supplyCount, parameters[i + n] * 1E06);
                Number number4 = new Number(j++, supplyCount, supplyTemperature[i] - 273.15);
                writeCell(supplySheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Same layout, but filtered to delivery points, with temperature taken from nodeTemperature.
     */
    public void writeDeliverySheet(WritableSheet deliverySheet) throws Exception {
        writeHead(delivSheetHead, deliverySheet);
        int deliveryCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("分输点")) {
                deliveryCount++;
                Number number1 = new Number(j++, deliveryCount, deliveryCount);
                Label label = new Label(j++, deliveryCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(j++, deliveryCount, parameters[i]);
                Number number3 = new Number(j++, deliveryCount, parameters[i + n] * 1E06);
                Number number4 = new Number(j++, deliveryCount, nodeTemperature[i] - 273.15);
                writeCell(deliverySheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Lists centrifugal compressors by facility name, with leg flow and inlet and outlet
     * pressures, numbered in connection-row order.
     */
    public void writeCentSheet(WritableSheet centSheet) throws Exception {
        writeHead(centCompressorSheetHead, centSheet);
        int centCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor")) {
                centCount++;
                Number number1 = new Number(j++, centCount, centCount);
                Label label = new Label(j++, centCount, facilityNames[i]);
                Number number2 = new Number(j++, centCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, centCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, centCount, parameters[C[i][1] - 1]);
                writeCell(centSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Same layout as the centrifugal sheet, filtered to reciprocating compressors.
     */
    public void writeReciSheet(WritableSheet reciSheet) throws Exception {
        writeHead(reciCompressorSheetHead, reciSheet);
        int reciCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("ReciCompressor")) {
                reciCount++;
                Number number1 = new Number(j++, reciCount, reciCount);
                Label label = new Label(j++, reciCount, facilityNames[i]);
                Number number2 = new Number(j++, reciCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, reciCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, reciCount, parameters[C[i][1] - 1]);
                writeCell(reciSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * The reminder is reset at the start, so it stays null unless a compressor listed here is
     * found reversed.
     */
    public void writeJQZYZSheet(WritableSheet JQZYZSheet) throws Exception {
        writeHead(JQZYZSheetHead, JQZYZSheet);
        int JQZYZCount = 0;
        JQZYZReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // The && keeps map.get from running on non-compressor rows, where facilityNames[i] may
            // be null and map.get would return null. A station is listed when its name with all
            // digits removed equals the tag. For example, "JQZYZ3" becomes "JQZYZ" and matches,
            // while "JQZYZ-3" does not.
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("JQZYZ")) {
                JQZYZCount++;
                Number number1 = new Number(j++, JQZYZCount, JQZYZCount);
                Label label = new Label(j++, JQZYZCount, map.get(facilityNames[i]).toString());
                Number number2 = new Number(j++, JQZYZCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, JQZYZCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, JQZYZCount, parameters[C[i][1] - 1]);
                writeCell(JQZYZSheet, number1, label, number2, number3, number4);
                // A compressor is expected to raise pressure from its first node to its second. An
                // inlet pressure above the outlet pressure means the solved direction is opposite
                // to the one assumed.
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    JQZYZReminder = "集气增压站内压缩机的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Same selection and reversal check as the previous sheet, with a different station tag and
     * its own reminder field.
     */
    public void writeZDZYDSheet(WritableSheet ZDZYDSheet) throws Exception {
        writeHead(ZDZYDSheetHead, ZDZYDSheet);
        int ZDZYDCount = 0;
        ZDZYDReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZDZYD")) {
                ZDZYDCount++;
                Number number1 = new Number(j++, ZDZYDCount, ZDZYDCount);
                Label label = new Label(j++, ZDZYDCount, map.get(facilityNames[i]).toString());
                Number number2 = new Number(j++, ZDZYDCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, ZDZYDCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, ZDZYDCount, parameters[C[i][1] - 1]);
                writeCell(ZDZYDSheet, number1, label, number2, number3, number4);
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    ZDZYDReminder = "主动增压点的压缩机的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Same selection and reversal check again, for the third station tag.
     */
    public void writeZYCLCSheet(WritableSheet ZYCLCSheet) throws Exception {
        writeHead(ZYCLCSheetHead, ZYCLCSheet);
        int ZYCLCCount = 0;
        ZYCLCReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZYCLC")) {
                ZYCLCCount++;
                Number number1 = new Number(j++, ZYCLCCount, ZYCLCCount);
                Label label = new Label(j++, ZYCLCCount, map.get(facilityNames[i]).toString());
                Number number2 = new Number(j++, ZYCLCCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, ZYCLCCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, ZYCLCCount, parameters[C[i][1] - 1]);
                writeCell(ZYCLCSheet, number1, label, number2, number3, number4);
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    ZYCLCReminder = "中央处理厂内压缩机的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Lists valves with flow and end pressures and temperatures. Unlike the compressor and filter
     * sheets, no direction check is made.
     */
    public void writeValveSheet(WritableSheet valveSheet) throws Exception {
        writeHead(valveSheetHead, valveSheet);
        int valveCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Valve")) {
                valveCount++;
                Number number1 = new Number(j++, valveCount, valveCount);
                Label label = new Label(j++, valveCount, facilityNames[i]);
                Number number2 = new Number(j++, valveCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, valveCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, valveCount, parameters[C[i][1] - 1]);
                Number number5 = new Number(j++, valveCount, nodeTemperature[C[i][0] - 1] - 273.15);
                Number number6 = new Number(j++, valveCount, nodeTemperature[C[i][1] - 1] - 273.15);
                writeCell(valveSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    /**
     * The filter reminder is reset first, so it is set only when some filter is found reversed.
     */
    public void writeFilterSheet(WritableSheet filterSheet) throws Exception {
        writeHead(filterSheetHead, filterSheet);
        int filterCount = 0;
        filterReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Filter")) {
                filterCount++;
                Number number1 = new Number(j++, filterCount, filterCount);
                Label label = new Label(j++, filterCount, facilityNames[i]);
                Number number2 = new Number(j++, filterCount, legs[i].getFlow() * 1E06);
                Number number3 = new Number(j++, filterCount, parameters[C[i][0] - 1]);
                Number number4 = new Number(j++, filterCount, parameters[C[i][1] - 1]);
                Number number5 = new Number(j++, filterCount, nodeTemperature[C[i][0] - 1] - 273.15);
                Number number6 = new Number(j++, filterCount, nodeTemperature[C[i][1] - 1] - 273.15);
                writeCell(filterSheet, number1, label, number2, number3, number4, number5, number6);
                // The test is the reverse of the compressor one: a filter is expected to lose
                // pressure, so a rising pressure from first node to second flags reversed flow.
                if (parameters[C[i][0] - 1] < parameters[C[i][1] - 1]) {
                    filterReminder = "过滤器的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Profiles of all pipes are stacked down one sheet. profRowNumber counts the rows already
     * used, and each data row adds 1 to skip the header.
     */
    public void writeProfileSheet(WritableSheet profileSheet) throws Exception {
        writeHead(singlePhaseProfileSheetHead, profileSheet);
        int profRowNumber = 0;

        for (int i = 0; i < pipeNames.length; i++) {
            if (type[i].equals("Pipe")) {
                // A fresh DividedComputation is built for each pipe, and getProfile must run
                // before its profile getters are read.
                DividedComputation divide = new DividedComputation();
                divide.getProfile(parameters[C[i][0] - 1], parameters[C[i][1] - 1],
                        nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], innerDiameter[i],
                        pipeLength[i], thickness[i], absoRoughness[i], elevation[C[i][0] - 1],
                        elevation[C[i][1] - 1], ambiTemperature[i], heatTransfer[i],
                        pipeSegment[i], gas, frictionFactor[i], legs[i]);
                // Each pipe with s segments gives s + 1 point rows. With 4 segments and then 2,
                // the first pipe fills rows 1 to 5 and the second rows 6 to 8, numbered 1 to 3 in
                // column 0.
                for (int j = 0; j < pipeSegment[i] + 1; j++) {
                    Number number1 = new Number(0, profRowNumber + (j + 1), j + 1);
                    Label label = new Label(1, profRowNumber + (j + 1), pipeNames[i]);
                    Number number2 = new Number(2, profRowNumber + (j + 1), divide.getLengProfile()[j]);
                    Number number3 = new Number(3, profRowNumber + (j + 1), divide.getElevProfile()[j]);
                    Number number4 = new Number(4, profRowNumber + (j + 1), divide.getPresProfile()[j]);
                    Number number5 = new Number(5, profRowNumber + (j + 1), divide.getFlowProfile()[j]);
                    Number number6 = new Number(6, profRowNumber + (j + 1), divide.getTempProfile()[j]);
                    writeCell(profileSheet, number1, label, number2, number3, number4, number5, number6);
                }
                profRowNumber += pipeSegment[i] + 1;
            }
        }
    }

    /**
     * Returns the array built by readPipeSheet, indexed by connection row.
     */
    public FrictionFactor[] getFrictionFactor() {
        return frictionFactor;
    }

    public void setFrictionFactor(FrictionFactor[] frictionFactor) {
        this.frictionFactor = frictionFactor;
    }

    public Leg[] getLegs() {
        return legs;
    }

    /**
     * Replacing the legs changes the flows that every write method reads through getFlow().
     */
    public void setLegs(Leg[] legs) {
        this.legs = legs;
    }

    public Gas getGas() {
        return gas;
    }

    public void setGas(Gas gas) {
        this.gas = gas;
    }

    public Map getMap() {
        return map;
    }

    /**
     * Replacing the map changes the labels and station grouping. Any node or facility name missing
     * from it causes a NullPointerException in the write methods that call toString on its value.
     */
    public void setMap(Map map) {
        this.map = map;
    }


}
