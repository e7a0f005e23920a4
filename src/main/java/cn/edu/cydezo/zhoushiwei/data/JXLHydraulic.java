/*
 * Reads a gas-network description from an Excel workbook through the JXL library, builds the
 * hydraulic model objects from it, and writes per-category result sheets to a new workbook.
 * readExcel must run before writeExcel. Reading fills the node arrays, a 2n-long parameters vector
 * (n pressures followed by n flows, holding known values plus starting guesses for the unknowns),
 * one Leg per connection row and a name map. Every writer reads those same arrays, together with
 * each leg's getFlow value, so whatever changes parameters or the legs between the two calls is
 * what gets written.
 */
package cn.edu.cydezo.zhoushiwei.data;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.CentCompressor;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.DividedComputationSinglePhase;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Filter;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.FrictionFactor;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.FrictionFactorColebrook;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.FrictionFactorFormerSU;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.FrictionFactorPanA;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.FrictionFactorPanB;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.FrictionFactorWeymouth;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Gas;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Leg;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.MyMath;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.PipeGas;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.ReciCompressor;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Valve;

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

public class JXLHydraulic extends JXL implements Name {

    /**
     * One entry per connection row, built only for Pipe and Valve rows; other rows leave null
     * here. Profile output hands the entry for each Pipe row to the profile computation.
     */
    private FrictionFactor[] frictionFactor;// 摩擦系数
    /**
     * Indexed like the connection-sheet rows, so legs[i] belongs to type[i], C[i] and
     * facilityNames[i]; a row whose type matches none of the handled kinds stays null.
     */
    private Leg[] legs;// 弧
    /**
     * Built once from the fluid sheet and shared by every pipe, valve and filter leg and by the
     * profile computation.
     */
    private Gas gas;// 流体类
    /**
     * One map under two kinds of key: node names of wells, sources and delivery points map to
     * node-sheet column 3, and compressor facility names map to column 2 of their compressor
     * sheet. The station sheets read these values back as display names and classification codes.
     */
    private Map map;

    @Override
    public void readExcel(String fileInput) throws Exception {
        // Call order matters: readNodeSheet needs nothing from the fluid sheet, but readPipeSheet
        // uses gas and ambientTemperature from readFluidSheet and nodeNames, elevation and map
        // from readNodeSheet.
        Workbook book = Workbook.getWorkbook(new File(fileInput));// 获取源文件
        Sheet fluidSheet = book.getSheet("流体参数");
        Sheet nodeSheet = book.getSheet("节点数据");
        Sheet pipeSheet = book.getSheet("管段连接");
        Sheet centSheet = book.getSheet("离心压缩机数据");
        Sheet reciSheet = book.getSheet("往复式压缩机数据");
        readFluidSheet(fluidSheet);
        readNodeSheet(nodeSheet);
        readPipeSheet(pipeSheet, centSheet, reciSheet);// 压缩机表格是因为要构造压缩机类
        book.close();
    }

    public void readFluidSheet(Sheet fluidSheet) {
        // Row 1 holds the data: 25 component fractions in columns 2 to 26, then viscosity in
        // column 27 and ambient temperature in column 28. Any of those cells that is not numeric
        // fails the NumberCell cast with a ClassCastException.
        component = new double[25];
        for (int i = 0; i < 25; i++) {
            NumberCell cell1 = (NumberCell) fluidSheet.getCell(i + 2, 1);
            component[i] = cell1.getValue();
        }
        NumberCell cell2 = (NumberCell) fluidSheet.getCell(27, 1);
        gasViscosity = cell2.getValue();
        NumberCell cell3 = (NumberCell) fluidSheet.getCell(28, 1);
        ambientTemperature = cell3.getValue();
        // Gas is built only after all 25 components and the viscosity are read, so it sees the
        // complete row.
        gas = new Gas(component, gasViscosity);
    }

    public void readNodeSheet(Sheet nodeSheet) {
        // 获取节点个数
        int nodeRowNumber = nodeSheet.getRows() - 1;
        double[] pressure = new double[nodeRowNumber];
        double[] flow = new double[nodeRowNumber];
        elevation = new double[nodeRowNumber];
        // Layout is [p0..p(n-1), q0..q(n-1)]: index i is node i's pressure and index i + n its
        // flow. The solver and the writers both rely on this offset.
        parameters = new double[2 * nodeRowNumber];
        indexOfUnknown = new int[nodeRowNumber];
        nodeNames = new String[nodeRowNumber];
        belongsTo = new String[nodeRowNumber];
        mode = new String[nodeRowNumber];
        // Created fresh on each read; readPipeSheet adds compressor entries to this same map, so
        // it has to run after this method.
        map = new HashMap();
        for (int i = 0; i < nodeRowNumber; i++) {
            Cell cell1 = nodeSheet.getCell(1, i + 1);
            nodeNames[i] = cell1.getContents();
            Cell cell2 = nodeSheet.getCell(2, i + 1);
            belongsTo[i] = cell2.getContents();
            // Only wells, sources and delivery points carry a station name in column 3; every node
            // reads elevation from column 6 whichever branch runs.
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")
                    | belongsTo[i].equals("分输点")) {
                Cell cell3 = nodeSheet.getCell(3, i + 1);
                map.put(nodeNames[i], cell3.getContents());
                NumberCell cell4 = (NumberCell) nodeSheet.getCell(6, i + 1);
                elevation[i] = cell4.getValue();
            } else {
                NumberCell cell5 = (NumberCell) nodeSheet.getCell(6, i + 1);
                elevation[i] = cell5.getValue();
            }
            Cell cell6 = nodeSheet.getCell(9, i + 1);
            mode[i] = cell6.getContents();
            // A Pressure node has a known pressure, so its unknown is the flow at slot i + n; a
            // Flow node has a known flow, so its unknown is the pressure at slot i. A mode
            // matching neither case leaves both slots 0 and indexOfUnknown[i] at 0.
            switch (mode[i]) {
                case "Pressure": {
                    NumberCell cell7 = (NumberCell) nodeSheet.getCell(7, i + 1);
                    parameters[i] = cell7.getValue();// 压强值
                    indexOfUnknown[i] = i + nodeRowNumber;// 未知量编号，这里流量未知
                    break;
                }
                case "Flow": {
                    NumberCell cell8 = (NumberCell) nodeSheet.getCell(8, i + 1);
                    // Sheet flows are scaled by 1e-6 here, and every writer multiplies by 1e6 to
                    // undo it; for example 2,000,000 on the sheet is stored as 2.0.
                    parameters[i + nodeRowNumber] = cell8.getValue() * 1e-6;// 流量值，单位转换
                    indexOfUnknown[i] = i;// 未知量编号，这里是压强未知
                    break;
                }
            }
        }
        // Snapshots are taken before any guesses are written, so both averages see only the sheet
        // values, with zeros in the slots that are still unknown.
        System.arraycopy(parameters, 0, pressure, 0, nodeRowNumber);
        System.arraycopy(parameters, nodeRowNumber, flow, 0, nodeRowNumber);
        // j rises by one on every node whichever branch runs, so node i's guess is offset by 0.25
        // * i. With an average of 5.0, nodes 0, 1 and 2 start at 5.0, 5.25 and 5.5, which keeps
        // the starting values distinct.
        int j = 0;
        for (int i = 0; i < nodeRowNumber; i++) {// 未知量赋初值
            if (mode[i].equals("Pressure")) {
                parameters[i + nodeRowNumber] = MyMath.average(flow) + (j++) * 0.25;
            } else {
                parameters[i] = MyMath.average(pressure) + (j++) * 0.25;
            }
        }
    }

    public void readPipeSheet(Sheet pipeSheet, Sheet centSheet,
            Sheet reciSheet) throws Exception {
        int pipeRowNumber = pipeSheet.getRows() - 1;
        int centRowNumber = centSheet.getRows() - 1;
        int reciRowNumber = reciSheet.getRows() - 1;
        innerDiameter = new double[pipeRowNumber];
        pipeLength = new double[pipeRowNumber];
        absoRoughness = new double[pipeRowNumber];
        pipeSegment = new int[pipeRowNumber];
        // C[i] holds the 1-based upstream and downstream node numbers of row i. Zero means the
        // node was not found, which is why both the test below and the later elevation[C - 1]
        // lookups depend on the values being 1-based.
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
            // A linear scan over the node names matches columns 3 and 4 by exact string; the scan
            // stops as soon as both ends have a nonzero index. A row that names the same node at
            // both ends resolves both ends on the same pass.
            for (int j = 0; j < nodeNames.length; j++) {
                if (cell3.getContents().equals(nodeNames[j])) {
                    C[i][0] = j + 1;
                }
                if (cell4.getContents().equals(nodeNames[j])) {
                    C[i][1] = j + 1;
                }
                if ((C[i][0] != 0) & (C[i][1] != 0)) {
                    break;
                }
            }
            // Any endpoint name that is missing from the node sheet aborts the whole read with the
            // pipe's name in the message.
            if ((C[i][0] == 0) | (C[i][1] == 0)) {
                throw new Exception("管段" + pipeNames[i] + "的节点不存在.");
            }
            // Pipes, valves and filters share column 5 for length and column 6 for diameter.
            // Compressor rows skip this block and leave both values at 0.
            if (type[i].equals("Pipe") | type[i].equals("Valve") | type[i].equals("Filter")) {
                NumberCell cell5 = (NumberCell) pipeSheet.getCell(5, i + 1);
                pipeLength[i] = cell5.getValue();
                NumberCell cell6 = (NumberCell) pipeSheet.getCell(6, i + 1);
                innerDiameter[i] = cell6.getValue();
                if (type[i].equals("Pipe") | type[i].equals("Valve")) {
                    NumberCell cell7 = (NumberCell) pipeSheet.getCell(7, i + 1);
                    absoRoughness[i] = cell7.getValue();
                    Cell cell8 = pipeSheet.getCell(8, i + 1);
                    // Column 8 picks the friction model. Text matching none of the five cases
                    // leaves frictionFactor[i] null, and that null is what the leg constructor
                    // then receives.
                    switch (cell8.getContents()) {
                        case "PanA":
                            frictionFactor[i] = new FrictionFactorPanA(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "PanB":
                            frictionFactor[i] = new FrictionFactorPanB(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "Colebrook":
                            frictionFactor[i] = new FrictionFactorColebrook(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "FormerSU":
                            frictionFactor[i] = new FrictionFactorFormerSU(innerDiameter[i], absoRoughness[i]);
                            break;
                        case "Weymouth":
                            frictionFactor[i] = new FrictionFactorWeymouth(innerDiameter[i], absoRoughness[i]);
                            break;
                    }
                    if (type[i].equals("Pipe")) {
                        Cell cell9 = pipeSheet.getCell(9, i + 1);
                        // Column 9 is parsed as text, so a cell holding a non-integer string
                        // throws NumberFormatException. The value later sets how many profile
                        // points are written, which is segments + 1.
                        pipeSegment[i] = Integer.parseInt(cell9.getContents());
                        // Upstream and downstream elevations come from the node numbers resolved
                        // above, shifted back to 0-based indexing.
                        legs[i] = new PipeGas(C[i][0], C[i][1], pipeLength[i], innerDiameter[i],
                                absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1],
                                ambientTemperature, gas, frictionFactor[i]);
                    } else {
                        // Valve and Filter take diameter before length, the reverse of the PipeGas
                        // argument order above.
                        legs[i] = new Valve(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas, frictionFactor[i]);
                        Cell cell9 = pipeSheet.getCell(10, i + 1);
                        facilityNames[i] = cell9.getContents();
                    }

                } else {
                    legs[i] = new Filter(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas);
                    Cell cell9 = pipeSheet.getCell(10, i + 1);
                    facilityNames[i] = cell9.getContents();
                }
            }
            // The centrifugal compressor is found by matching column 10 of the connection sheet
            // against column 1 of the compressor sheet. Its station name from column 2 goes into
            // map, and the constructor gets the values in columns 6 and 7; the loop stops at the
            // first match.
            if (type[i].equals("CentCompressor")) {
                Cell cell9 = pipeSheet.getCell(10, i + 1);
                facilityNames[i] = cell9.getContents();
                boolean isUsed = false;
                for (int j = 0; j < centRowNumber; j++) {
                    Cell cell10 = centSheet.getCell(1, j + 1);
                    if (cell10.getContents().equals(facilityNames[i])) {
                        Cell cell11 = centSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell11.getContents());
                        NumberCell cell12 = (NumberCell) centSheet.getCell(6, j + 1);
                        double a = cell12.getValue();
                        NumberCell cell13 = (NumberCell) centSheet.getCell(7, j + 1);
                        double b = cell13.getValue();
                        legs[i] = new CentCompressor(C[i][0], C[i][1], a, b);
                        isUsed = true;
                        break;
                    }
                }
                // A name missing from the compressor sheet is an error rather than leaving a null
                // leg.
                if (!isUsed) {
                    throw new Exception("离心压缩机" + facilityNames[i] + "不存在.");
                }
            }
            if (type[i].equals("ReciCompressor")) {
                Cell cell14 = pipeSheet.getCell(10, i + 1);
                facilityNames[i] = cell14.getContents();
                boolean isUsed = false;
                // This loop has no break, so if several rows share the facility name, the values
                // from the last such row end up in both map and legs[i].
                for (int j = 0; j < reciRowNumber; j++) {
                    Cell cell15 = reciSheet.getCell(1, j + 1);
                    if (cell15.getContents().equals(facilityNames[i])) {
                        Cell cell16 = reciSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell16.getContents());
                        NumberCell cell17 = (NumberCell) reciSheet.getCell(6, j + 1);
                        double aerfa = cell17.getValue();
                        NumberCell cell18 = (NumberCell) reciSheet.getCell(7, j + 1);
                        double D1 = cell18.getValue();
                        NumberCell cell19 = (NumberCell) reciSheet.getCell(8, j + 1);
                        double S = cell19.getValue();
                        Cell cell20 = reciSheet.getCell(9, j + 1);
                        // The count in column 9 is parsed from text like pipeSegment, so it must
                        // be an integer string; the other parameters are numeric cells.
                        int n = Integer.parseInt(cell20.getContents());
                        NumberCell cell21 = (NumberCell) reciSheet.getCell(10, j + 1);
                        double N = cell21.getValue();
                        legs[i] = new ReciCompressor(C[i][0], C[i][1], aerfa, D1, S, n, N);
                        isUsed = true;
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
        // The thirteen sheets are created at positions 0 to 12, in the order of the m++ calls; the
        // finally block closes the workbook even if a writer throws partway.
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));// 创建要输出的workbook
        try {
            WritableSheet nodeSheet = book.createSheet("节点数据", m++);
            WritableSheet pipeSheet = book.createSheet("管道数据", m++);
            WritableSheet wellSheet = book.createSheet("气井数据", m++);
            WritableSheet supplySheet = book.createSheet("气源数据", m++);
            WritableSheet deliverySheet = book.createSheet("分输点数据", m++);
            WritableSheet centSheet = book.createSheet("离心压缩机数据", m++);
            WritableSheet reciSheet = book.createSheet("往复式压缩机数据", m++);
            WritableSheet JQZYZSheet = book.createSheet("集气增压站数据", m++);
            WritableSheet ZDZYDSheet = book.createSheet("主动增压点数据", m++);
            WritableSheet ZYCLCSheet = book.createSheet("中央处理厂数据", m++);
            WritableSheet valveSheet = book.createSheet("阀数据", m++);
            WritableSheet filterSheet = book.createSheet("过滤器数据", m++);
            WritableSheet profileSheet = book.createSheet("管道沿线参数", m++);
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
            book.write();// 写入
        } finally {
            book.close();
        }
    }
    ////写节点数据

    public void writeNodeSheet(WritableSheet nodeSheet) throws Exception {
        // Before writing, each node's flow sign is checked: wells and sources must be strictly
        // negative, delivery points strictly positive, and all other nodes within 1e-6 of zero,
        // otherwise the whole write aborts. For example, a delivery point at 0.0 fails.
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
            } else if (Math.abs(parameters[i + n]) > 1e-6) {
                throw new Exception("计算条件输入有误，请检查.");
            }
            int k = 0;
            // Each node takes sheet row i + 1 below the header, and its number is written 1-based
            // to match the C indices.
            Number number1 = new Number(k++, i + 1, i + 1);// 节点编号
            Label label = new Label(k++, i + 1, nodeNames[i]);// 名称
            Number number2 = new Number(k++, i + 1, parameters[i]);// 压强
            Number number3 = new Number(k++, i + 1, parameters[i + n] * 1e6);// 流量
            // Ambient temperature goes through the Kelvin-to-Celsius shift, so 293.15 is written
            // as 20.0.
            Number number4 = new Number(k++, i + 1, ambientTemperature - 273.15);// 温度
            writeCell(nodeSheet, number1, label, number2, number3, number4);
        }
    }

    /**
     * 全网计算的输出
     *
     * @param pipeSheet
     * @throws Exception
     */
    public void writePipeSheet(WritableSheet pipeSheet) throws Exception {
        writeHead(hydrPipeSheetHead, pipeSheet);
        int pipeCount = 0;//管道数目
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            // j is the column cursor and must restart at 0 for every row; pipeCount is the output
            // row, incremented only for Pipe rows so that pipes sit on consecutive rows under the
            // header.
            int j = 0;//不能放在循环的外面。
            if (type[i].equals("Pipe")) {
                // ++pipeCount in the row argument runs before the value argument is evaluated, so
                // the first pipe goes to row 1 with serial number 1.
                Number number1 = new Number(j++, ++pipeCount, pipeCount);// 序号
                Label label = new Label(j++, pipeCount, pipeNames[i]);// 编号
                Number number2 = new Number(j++, pipeCount, legs[i].getFlow() * 1e6);// 流量,单位转换
                // Endpoint pressures are read straight from the first half of parameters using the
                // 1-based node numbers in C.
                Number number3 = new Number(j++, pipeCount, parameters[C[i][0] - 1]);// 上游节点压强
                Number number4 = new Number(j++, pipeCount, parameters[C[i][1] - 1]);// 下游节点压强
                // No temperature is computed per node, so both temperature columns repeat the
                // ambient value.
                Number number5 = new Number(j++, pipeCount, ambientTemperature - 273.15);// 上游节点温度,单位转换
                Number number6 = new Number(j++, pipeCount, ambientTemperature - 273.15);// 下游节点温度,单位转换
                writeCell(pipeSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param wellSheet
     * @throws Exception
     */
    public void writeWellSheet(WritableSheet wellSheet) throws Exception {
        writeHead(wellSheetHead, wellSheet);
        int wellCount = 0;//气井数目
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Wells are picked from belongsTo, and their label is the station name stored in map
            // during node reading, not the node name.
            if (belongsTo[i].equals("气井")) {
                Number number1 = new Number(j++, ++wellCount, wellCount);//序号
                Label label = new Label(j++, wellCount, map.get(nodeNames[i]).toString());//名称
                Number number2 = new Number(j++, wellCount, parameters[i]);//井口压强
                Number number3 = new Number(j++, wellCount, parameters[i + n] * 1e6);//气井流量，单位转换
                Number number4 = new Number(j++, wellCount, ambientTemperature - 273.15);//井口温度，单位转换
                writeCell(wellSheet, number1, label, number2, number3, number4);
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param supplySheet
     * @throws Exception
     */
    public void writeSupplySheet(WritableSheet supplySheet) throws Exception {
        writeHead(supplySheetHead, supplySheet);
        int supplyCount = 0;//气源数目
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Same layout as the well sheet, filtered to source nodes; a well or source node whose
            // flow is not negative has already been rejected in writeNodeSheet.
            if (belongsTo[i].equals("气源")) {
                Number number1 = new Number(j++, ++supplyCount, supplyCount);//序号
                Label label = new Label(j++, supplyCount, map.get(nodeNames[i]).toString());//名称
                Number number2 = new Number(j++, supplyCount, parameters[i]);//气源压强
                Number number3 = new Number(j++, supplyCount, parameters[i + n] * 1e6);//气源流量,单位转换
                Number number4 = new Number(j++, supplyCount, ambientTemperature - 273.15);//气源温度,单位转换
                writeCell(supplySheet, number1, label, number2, number3, number4);
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param deliverySheet
     * @throws Exception
     */
    public void writeDeliverySheet(WritableSheet deliverySheet) throws Exception {
        writeHead(delivSheetHead, deliverySheet);
        int deliveryCount = 0;//分输点数目
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Same layout, filtered to delivery nodes; the flow written here is the positive value
            // that writeNodeSheet checked.
            if (belongsTo[i].equals("分输点")) {
                Number number1 = new Number(j++, ++deliveryCount, deliveryCount);//序号
                Label label = new Label(j++, deliveryCount, map.get(nodeNames[i]).toString());//名称
                Number number2 = new Number(j++, deliveryCount, parameters[i]);//分输点压强
                Number number3 = new Number(j++, deliveryCount, parameters[i + n] * 1e6);//分输点流量，单位转换
                Number number4 = new Number(j++, deliveryCount, ambientTemperature - 273.15);//分输点温度，单位转换
                writeCell(deliverySheet, number1, label, number2, number3, number4);
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param centSheet
     * @throws Exception
     */
    public void writeCentSheet(WritableSheet centSheet) throws Exception {
        writeHead(centCompressorSheetHead, centSheet);
        int centCount = 0;//离心增压机个数
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Centrifugal compressors are identified by connection type and labelled with their
            // facility name.
            if (type[i].equals("CentCompressor")) {
                Number number1 = new Number(j++, ++centCount, centCount);//序号
                Label label = new Label(j++, centCount, facilityNames[i]);//名称
                Number number2 = new Number(j++, centCount, legs[i].getFlow() * 1e6);//流量，单位转换
                Number number3 = new Number(j++, centCount, parameters[C[i][0] - 1]);//上游节点压强
                Number number4 = new Number(j++, centCount, parameters[C[i][1] - 1]);//下游节点压强
                writeCell(centSheet, number1, label, number2, number3, number4);
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param reciSheet
     * @throws Exception
     */
    public void writeReciSheet(WritableSheet reciSheet) throws Exception {
        writeHead(reciCompressorSheetHead, reciSheet);
        int reciCount = 0;//往复式增压机个数
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Same layout as the centrifugal sheet, for reciprocating compressors.
            if (type[i].equals("ReciCompressor")) {
                Number number1 = new Number(j++, ++reciCount, reciCount);//序号
                Label label = new Label(j++, reciCount, facilityNames[i]);//名称
                Number number2 = new Number(j++, reciCount, legs[i].getFlow() * 1e6);//流量，单位转换
                Number number3 = new Number(j++, reciCount, parameters[C[i][0] - 1]);//上游节点压强
                Number number4 = new Number(j++, reciCount, parameters[C[i][1] - 1]);//下游节点压强
                writeCell(reciSheet, number1, label, number2, number3, number4);
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param JQZYZSheet
     * @throws Exception
     */
    public void writeJQZYZSheet(WritableSheet JQZYZSheet) throws Exception {
        writeHead(JQZYZSheetHead, JQZYZSheet);
        int JQZYZCount = 0;//集气增压站个数
        // The reminder is reset to "OK" on every write and replaced by the warning once any
        // matching compressor shows upstream pressure above downstream; later compressors never
        // reset it.
        JQZYZReminder = "OK";
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // A compressor belongs to this station class when its mapped station name, with all
            // digits removed, equals "JQZYZ"; for example "JQZYZ12" matches.
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "")
                    .equals("JQZYZ")) {
                Number number1 = new Number(j++, ++JQZYZCount, JQZYZCount);//序号
                Label label = new Label(j++, JQZYZCount, map.get(facilityNames[i]).toString());//名称
                Number number2 = new Number(j++, JQZYZCount, legs[i].getFlow() * 1e6);//流量，单位转换
                Number number3 = new Number(j++, JQZYZCount, parameters[C[i][0] - 1]);//上游节点压强
                Number number4 = new Number(j++, JQZYZCount, parameters[C[i][1] - 1]);//下游节点压强
                writeCell(JQZYZSheet, number1, label, number2, number3, number4);
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    JQZYZReminder = "集气增压站内压缩机的方向与假设方向相反";
                }
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param ZDZYDSheet
     * @throws Exception
     */
    public void writeZDZYDSheet(WritableSheet ZDZYDSheet) throws Exception {
        writeHead(ZDZYDSheetHead, ZDZYDSheet);
        int ZDZYDCount = 0;//主动增压点个数
        ZDZYDReminder = "OK";
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // The same classification rule as the station sheet above, with the code "ZDZYD".
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "")
                    .equals("ZDZYD")) {
                Number number1 = new Number(j++, ++ZDZYDCount, ZDZYDCount);//序号
                Label label = new Label(j++, ZDZYDCount, map.get(facilityNames[i]).toString());//名称
                Number number2 = new Number(j++, ZDZYDCount, legs[i].getFlow() * 1e6);//流量，单位转换
                Number number3 = new Number(j++, ZDZYDCount, parameters[C[i][0] - 1]);//上游节点压强
                Number number4 = new Number(j++, ZDZYDCount, parameters[C[i][1] - 1]);//下游节点压强
                writeCell(ZDZYDSheet, number1, label, number2, number3, number4);
                // The warning fires when the compressor's inlet pressure exceeds its outlet
                // pressure, which means the pressure fell across a unit assumed to raise it.
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    ZDZYDReminder = "主动增压点的压缩机的方向与假设方向相反";
                }
            }
        }
    }
    /**
     * 全网计算的输出
     *
     * @param ZYCLCSheet
     * @throws Exception
     */
    public void writeZYCLCSheet(WritableSheet ZYCLCSheet) throws Exception {
        writeHead(ZYCLCSheetHead, ZYCLCSheet);
        int ZYCLCCount = 0;//中央处理厂个数
        ZYCLCReminder = "OK";
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // The same classification rule with the code "ZYCLC". A compressor whose stripped
            // station name matches none of the three codes appears on no station sheet.
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "")
                    .equals("ZYCLC")) {
                Number number1 = new Number(j++, ++ZYCLCCount, ZYCLCCount);//序号
                Label label = new Label(j++, ZYCLCCount, map.get(facilityNames[i]).toString());//名称
                Number number2 = new Number(j++, ZYCLCCount, legs[i].getFlow() * 1e6);//流量，单位转换
                Number number3 = new Number(j++, ZYCLCCount, parameters[C[i][0] - 1]);//上游节点压强
                Number number4 = new Number(j++, ZYCLCCount, parameters[C[i][1] - 1]);//下游节点压强
                writeCell(ZYCLCSheet, number1, label, number2, number3, number4);
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    ZYCLCReminder = "中央处理厂内压缩机的方向与假设方向相反";//内压缩机的方向与假设方向相反
                }
            }
        }
    }

    /**
     * 全网计算的输出
     *
     * @param valveSheet
     * @throws Exception
     */
    public void writeValveSheet(WritableSheet valveSheet) throws Exception {
        writeHead(valveSheetHead, valveSheet);
        int valveCount = 0;//阀的个数
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Valves are written in the same seven-column layout as pipes, labelled with their
            // facility name from column 10.
            if (type[i].equals("Valve")) {
                Number number1 = new Number(j++, ++valveCount, valveCount);//序号
                Label label = new Label(j++, valveCount, facilityNames[i]);//名称
                Number number2 = new Number(j++, valveCount, legs[i].getFlow() * 1e6);//流量，单位转换
                Number number3 = new Number(j++, valveCount, parameters[C[i][0] - 1]);//上游节点压强
                Number number4 = new Number(j++, valveCount, parameters[C[i][1] - 1]);//下游节点压强
                Number number5 = new Number(j++, valveCount, ambientTemperature - 273.15);//上游节点温度,单位转换
                Number number6 = new Number(j++, valveCount, ambientTemperature - 273.15);//下游节点温度,单位转换
                writeCell(valveSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    /**
     * 全网计算的输出
     *
     * @param filterSheet
     * @throws Exception
     */
    public void writeFilterSheet(WritableSheet filterSheet) throws Exception {
        writeHead(filterSheetHead, filterSheet);
        int filterCount = 0;//过滤器个数
        // Unlike the compressor checks, this test is inverted: the warning fires when the filter's
        // downstream pressure exceeds its upstream pressure, and once set it persists for the rest
        // of the loop.
        filterReminder = "OK";
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Filter")) {
                Number number1 = new Number(j++, ++filterCount, filterCount);//序号
                Label label = new Label(j++, filterCount, facilityNames[i]);//名称
                Number number2 = new Number(j++, filterCount, legs[i].getFlow() * 1e6);//流量，单位转换
                Number number3 = new Number(j++, filterCount, parameters[C[i][0] - 1]);//上游节点压强
                Number number4 = new Number(j++, filterCount, parameters[C[i][1] - 1]);//下游节点压强
                Number number5 = new Number(j++, filterCount, ambientTemperature - 273.15);//上游节点温度,单位转换
                Number number6 = new Number(j++, filterCount, ambientTemperature - 273.15);//下游节点温度,单位转换
                writeCell(filterSheet, number1, label, number2, number3, number4, number5, number6);
                if (parameters[C[i][0] - 1] < parameters[C[i][1] - 1]) {
                    filterReminder = "过滤器的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * 管段沿线计算的输出
     *
     * @param profileSheet
     * @throws Exception
     */
    public void writeProfileSheet(WritableSheet profileSheet) throws Exception {
        writeHead(singlePhaseProfileSheetHead, profileSheet);
        // profRowNumber counts the rows already written, so each pipe's points follow directly
        // after the previous pipe's points.
        int profRowNumber = 0;//沿线参数个数
        for (int i = 0; i < pipeNames.length; i++) {
            if (type[i].equals("Pipe")) {
                // A new DividedComputationSinglePhase is created per pipe and fed the solved
                // endpoint pressures and elevations, the pipe geometry, gas, friction model and
                // leg. Its profile arrays are then read back by index.
                DividedComputationSinglePhase divide = new DividedComputationSinglePhase();
                divide.getProfile(parameters[C[i][0] - 1], parameters[C[i][1] - 1], innerDiameter[i],
                        pipeLength[i], absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1],
                        ambientTemperature, pipeSegment[i], gas, frictionFactor[i], legs[i]);//求沿线各点参数
                // A pipe with k segments yields k + 1 points, counting both ends. Pipes with 4 and
                // 2 segments fill rows 1 to 5 and 6 to 8, and each pipe's serial numbers restart
                // at 1.
                for (int j = 0; j < pipeSegment[i] + 1; j++) {
                    // Columns are fixed indices 0 to 6 here, rather than a running cursor as in
                    // the other writers.
                    Number number1 = new Number(0, profRowNumber + j + 1, j + 1);//序号
                    Label label = new Label(1, profRowNumber + j + 1, pipeNames[i]);//名称
                    Number number2 = new Number(2, profRowNumber + j + 1, divide.getLengProfile()[j]);//沿线长度
                    Number number3 = new Number(3, profRowNumber + j + 1, divide.getElevProfile()[j]);//高程
                    Number number4 = new Number(4, profRowNumber + j + 1, divide.getPresProfile()[j]);//压强
                    Number number5 = new Number(5, profRowNumber + j + 1, divide.getFlowProfile()[j]);//流量
                    Number number6 = new Number(6, profRowNumber + j + 1, divide.getTempProfile()[j]);//温度
                    writeCell(profileSheet, number1, label, number2, number3, number4, number5, number6);
                }
                // The offset grows by the same pipeSegment + 1 rows just written, which keeps the
                // next pipe from overwriting them.
                profRowNumber = profRowNumber + pipeSegment[i] + 1;
            }
        }
    }

    public FrictionFactor[] getFrictionFactor() {
        return frictionFactor;
    }

    public void setFrictionFactor(FrictionFactor[] frictionFactor) {
        this.frictionFactor = frictionFactor;
    }

    public Leg[] getLegs() {
        return legs;
    }

    public void setLegs(Leg[] legs) {
        this.legs = legs;
    }

    public Gas getGas() {
        return gas;
    }

    public void setGas(Gas gas) {
        this.gas = gas;
    }

    /**
     * This returns the live map, so entries added through it change the labels and station
     * classification used by the writers.
     */
    public Map getMap() {
        return map;
    }

    /**
     * A replacement map has to hold every node station name and compressor facility name that the
     * writers look up, or map.get(...).toString() fails on the missing key.
     */
    public void setMap(Map map) {
        this.map = map;
    }
}
