/*
 * Loads a single-phase gas-network case from an Excel workbook through the JXL library, builds the
 * gas, the nodes' unknown vector and one Leg per link, and later writes node, link, station and
 * pipe-profile results to a new workbook. Reading runs in a fixed order: the fluid sheet yields
 * the Gas and ambient temperature, the node sheet yields node names, elevations and the combined
 * vector, and the link sheet then joins each Leg to two nodes. In that vector, node pressures fill
 * the first half of parameters and node flows the second half. Flows are stored at 1e-6 of their
 * sheet value and multiplied back by 1e6 on output. The map shared by the readers and writers ties
 * node and compressor names to facility codes, and the station writers group compressors by those
 * codes. writeExcel reads its results from parameters and from each Leg's getFlow.
 */
package cn.edu.cydezo.cbm.zhoushiwei.data;

import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.CentCompressor;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.DividedComputationSinglePhase;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.Filter;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.FrictionFactor;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.FrictionFactorColebrook;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.FrictionFactorFormerSU;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.FrictionFactorPanA;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.FrictionFactorPanB;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.FrictionFactorWeymouth;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.Gas;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.Leg;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.MyMath;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.PipeGas;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.ReciCompressor;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.Valve;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Excel reader and writer for the hydraulic case. Besides the arrays it fills in its parent, it
 * keeps the per-link friction models, the Leg objects, the Gas and the name-to-code map.
 */
public class JXLHydraulic extends JXL implements Name {
    /**
     * Friction model for each link row. It stays null for Filter and compressor rows, and for Pipe
     * or Valve rows whose formula name is not recognised.
     */
    private FrictionFactor[] frictionFactor;
    /**
     * One Leg per link row, in sheet order, so index i lines up with type[i], C[i] and the other
     * per-link arrays. A row whose type matches none of the handled names leaves null here.
     */
    private Leg[] legs;
    /**
     * Built once from the fluid sheet and passed to every PipeGas, Valve and Filter leg.
     */
    private Gas gas;
    /**
     * Raw map from node name to the node sheet's column 3 text, for wells, sources and delivery
     * points, and from compressor name to the compressor sheet's column 2 text. Station writers
     * strip digits from these values to classify compressors.
     */
    private Map map;

    /**
     * Opens the workbook named by fileInput, reads the fluid, node and link sheets, then closes
     * it. The two compressor sheets are consulted only for link rows of compressor type.
     */
    @Override
    public void readExcel(String fileInput) throws Exception {
        Workbook book = Workbook.getWorkbook(new File(fileInput));

        Sheet fluidSheet = book.getSheet("流体参数");
        Sheet nodeSheet = book.getSheet("节点数据");
        Sheet pipeSheet = book.getSheet("管段连接");

        Sheet centSheet = book.getSheet("离心压缩机数据");
        Sheet reciSheet = book.getSheet("往复式压缩机数据");

        // The order is required: readPipeSheet uses nodeNames, elevation and map from
        // readNodeSheet, and gas and ambientTemperature from readFluidSheet.
        readFluidSheet(fluidSheet);
        readNodeSheet(nodeSheet);
        readPipeSheet(pipeSheet, centSheet, reciSheet);

        book.close();

    }

    /**
     * All fluid data sits in row 1, below the header, and getCell takes the column first. The 25
     * mole fractions come from columns 2 to 26, viscosity from column 27 and ambient temperature
     * from column 28. A blank or non-numeric cell makes parseDouble throw NumberFormatException.
     */
    public void readFluidSheet(Sheet fluidSheet) {
        //读取组分摩尔分数
        component = new double[25];
        for (int i = 0; i < 25; i++) {
            Cell cell1 = fluidSheet.getCell(i + 2, 1);
            component[i] = Double.parseDouble(cell1.getContents());
        }
        //读取天然气动力粘度
        Cell cell2 = fluidSheet.getCell(27, 1);
        gasViscosity = Double.parseDouble(cell2.getContents());

        //读取环境温度
        Cell cell3 = fluidSheet.getCell(28, 1);
        ambientTemperature = Double.parseDouble(cell3.getContents());

        //设定气体属性
        gas = new Gas(component, gasViscosity);
    }

    /**
     * Reads one node per row below the header. For n nodes, parameters[i] holds the pressure of
     * node i and parameters[i + n] its flow. Each node fixes one of the two through its mode.
     * indexOfUnknown[i] records the slot of the other, which the final loop fills with a starting
     * guess.
     */
    public void readNodeSheet(Sheet nodeSheet) {
        int nodeRowNumber = nodeSheet.getRows() - 1;

        double[] pressure = new double[nodeRowNumber];
        double[] flow = new double[nodeRowNumber];

        elevation = new double[nodeRowNumber];

        parameters = new double[2 * nodeRowNumber];
        indexOfUnknown = new int[nodeRowNumber];
        nodeNames = new String[nodeRowNumber];
        belongsTo = new String[nodeRowNumber];
        mode = new String[nodeRowNumber];

        // A fresh map on each call, so codes from an earlier read are dropped. readPipeSheet then
        // adds compressor codes to this same map.
        map = new HashMap();

        for (int i = 0; i < nodeRowNumber; i++) {
            Cell cell1 = nodeSheet.getCell(1, i + 1);
            nodeNames[i] = cell1.getContents();

            Cell cell2 = nodeSheet.getCell(2, i + 1);
            belongsTo[i] = cell2.getContents();

            // Only wells, gas sources and delivery points carry a code in column 3, which the
            // well, supply and delivery writers read back with map.get. Their elevation comes from
            // column 6.
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源") | belongsTo[i].equals("分输点")) {
                Cell cell3 = nodeSheet.getCell(3, i + 1);
                map.put(nodeNames[i], cell3.getContents());

                Cell cell4 = nodeSheet.getCell(6, i + 1);
                elevation[i] = Double.parseDouble(cell4.getContents());
            }

            // Pipeline nodes take elevation from the same column but get no code. A node of any
            // other kind keeps elevation 0.
            if (belongsTo[i].equals("管道")) {
                Cell cell5 = nodeSheet.getCell(6, i + 1);
                elevation[i] = Double.parseDouble(cell5.getContents());
            }

            Cell cell6 = nodeSheet.getCell(9, i + 1);
            mode[i] = cell6.getContents();

            // A Pressure node stores its known pressure and marks its flow slot i + n as unknown.
            // A Flow node stores its flow times 1e-6 and marks its pressure slot i as unknown. Any
            // other mode text stores nothing and leaves indexOfUnknown[i] at 0.
            switch (mode[i]) {
                case "Pressure":
                    Cell cell7 = nodeSheet.getCell(7, i + 1);
                    parameters[i] = Double.parseDouble(cell7.getContents());
                    indexOfUnknown[i] = i + nodeRowNumber;
                    break;
                case "Flow":
                    Cell cell8 = nodeSheet.getCell(8, i + 1);
                    parameters[i + nodeRowNumber] = Double.parseDouble(cell8.getContents()) * 1.0E-6;
                    indexOfUnknown[i] = i;
                    break;
            }
        }

        // The copies are taken before any guess is written, so both averages are over the known
        // values with 0 still in every unknown slot.
        System.arraycopy(parameters, 0, pressure, 0, nodeRowNumber);
        System.arraycopy(parameters, nodeRowNumber, flow, 0, nodeRowNumber);

        // 未知量的初值取已知量的平均值，并逐个错开
        int j = 0;
        // Each unknown gets the average plus 0.25 times a counter that advances once per node.
        // Example with three nodes whose modes are Pressure, Flow, Flow: node 0's flow becomes
        // average(flow) + 0, node 1's pressure average(pressure) + 0.25, and node 2's pressure
        // average(pressure) + 0.5. Any mode other than Pressure, including an unrecognised one,
        // takes the pressure branch.
        for (int i = 0; i < nodeRowNumber; i++) {
            if (mode[i].equals("Pressure")) {
                parameters[i + nodeRowNumber] = MyMath.average(flow) + (j++) * 0.25;
            } else
                parameters[i] = MyMath.average(pressure) + (j++) * 0.25;
        }

    }

    /**
     * Turns each link row into a Leg joined to two nodes. Columns 1 to 4 hold the name, type, from
     * node and to node, and the later columns depend on the type. Compressors take their
     * coefficients from the matching row of the centrifugal or reciprocating sheet.
     */
    public void readPipeSheet(Sheet pipeSheet, Sheet centSheet, Sheet reciSheet) throws Exception {
        int pipeRowNumber = pipeSheet.getRows() - 1;
        int centRowNumber = centSheet.getRows() - 1;
        int reciRowNumber = reciSheet.getRows() - 1;

        innerDiameter = new double[pipeRowNumber];
        pipeLength = new double[pipeRowNumber];
        absoRoughness = new double[pipeRowNumber];
        pipeSegment = new int[pipeRowNumber];

        // C[i][0] and C[i][1] are the 1-based numbers of the link's from and to nodes, so every
        // lookup subtracts 1. The default 0 means no node matched.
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

            // Scans the nodes until both ends are found. An end name that matches no node leaves 0
            // in C, so a later index C[i][k] - 1 becomes -1 and throws. With duplicate node names,
            // the last match scanned before both ends are set wins.
            for (int j = 0; j < nodeNames.length; j++) {
                if (cell3.getContents().equals(nodeNames[j]))
                    C[i][0] = j + 1;
                if (cell4.getContents().equals(nodeNames[j]))
                    C[i][1] = j + 1;
                if ((C[i][0] != 0) & (C[i][1] != 0))
                    break;
            }

            // Pipe, Valve and Filter rows share length in column 5 and inner diameter in column 6.
            // Only Pipe and Valve rows also have roughness in column 7 and a friction formula name
            // in column 8.
            if (type[i].equals("Pipe") | type[i].equals("Valve") | type[i].equals("Filter")) {

                Cell cell5 = pipeSheet.getCell(5, i + 1);
                pipeLength[i] = Double.parseDouble(cell5.getContents());

                Cell cell6 = pipeSheet.getCell(6, i + 1);
                innerDiameter[i] = Double.parseDouble(cell6.getContents());
                if (type[i].equals("Pipe") | type[i].equals("Valve")) {

                    Cell cell7 = pipeSheet.getCell(7, i + 1);
                    absoRoughness[i] = Double.parseDouble(cell7.getContents());

                    //设定管段的摩阻系数计算公式
                    Cell cell8 = pipeSheet.getCell(8, i + 1);
                    // An unrecognised formula name leaves frictionFactor[i] null, and that null is
                    // passed on to the PipeGas or Valve constructor.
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

                    // Only Pipe rows read a segment count from column 9, which writeProfileSheet
                    // uses to split the pipe, and they pass both end elevations to PipeGas. Valve
                    // rows instead record a facility name from column 10.
                    if (type[i].equals("Pipe")) {

                        Cell cell9 = pipeSheet.getCell(9, i + 1);
                        pipeSegment[i] = Integer.parseInt(cell9.getContents());

                        legs[i] = new PipeGas(C[i][0], C[i][1], pipeLength[i], innerDiameter[i], absoRoughness[i],
                                elevation[C[i][0] - 1], elevation[C[i][1] - 1], ambientTemperature, gas, frictionFactor[i]);
                    } else {
                        legs[i] = new Valve(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas, frictionFactor[i]);

                        Cell cell9 = pipeSheet.getCell(10, i + 1);
                        facilityNames[i] = cell9.getContents();
                    }

                } else {
                    // Filter legs take no roughness or friction model, only their geometry,
                    // temperature and gas.
                    legs[i] = new Filter(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas);

                    Cell cell9 = pipeSheet.getCell(10, i + 1);
                    facilityNames[i] = cell9.getContents();
                }
            }

            // The column 10 name is matched against column 1 of the centrifugal sheet. The first
            // matching row supplies the code stored in map (column 2) and coefficients a and b
            // (columns 6 and 7), and the search stops there.
            if (type[i].equals("CentCompressor")) {

                Cell cell9 = pipeSheet.getCell(10, i + 1);
                facilityNames[i] = cell9.getContents();

                boolean isUsed = false;

                for (int j = 0; j < centRowNumber; j++) {
                    Cell cell10 = centSheet.getCell(1, j + 1);

                    if (cell10.getContents().equals(facilityNames[i])) {

                        Cell cell11 = centSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell11.getContents());

                        Cell cell12 = centSheet.getCell(6, j + 1);
                        double a = Double.parseDouble(cell12.getContents());

                        Cell cell13 = centSheet.getCell(7, j + 1);
                        double b = Double.parseDouble(cell13.getContents());

                        legs[i] = new CentCompressor(C[i][0], C[i][1], a, b);

                        isUsed = true;

                        break;
                    }
                }

                // With no matching row no Leg could be built, so reading fails with an exception
                // that names the compressor.
                if (!isUsed) {
                    throw new Exception("离心压缩机" + facilityNames[i] + "不存在.");
                }
            }

            // Reciprocating compressors are matched the same way, but the loop does not stop at a
            // match. When several rows share the name, the last one supplies the code and the five
            // values from columns 6 to 10. Column 9 must parse as an integer.
            if (type[i].equals("ReciCompressor")) {

                Cell cell14 = pipeSheet.getCell(10, i + 1);
                facilityNames[i] = cell14.getContents();

                boolean isUsed = false;

                for (int j = 0; j < reciRowNumber; j++) {
                    Cell cell15 = reciSheet.getCell(1, j + 1);

                    if (cell15.getContents().equals(facilityNames[i])) {

                        Cell cell16 = reciSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell16.getContents());

                        Cell cell17 = reciSheet.getCell(6, j + 1);
                        double aerfa = Double.parseDouble(cell17.getContents());

                        Cell cell18 = reciSheet.getCell(7, j + 1);
                        double D1 = Double.parseDouble(cell18.getContents());

                        Cell cell19 = reciSheet.getCell(8, j + 1);
                        double S = Double.parseDouble(cell19.getContents());

                        Cell cell20 = reciSheet.getCell(9, j + 1);
                        int n = Integer.parseInt(cell20.getContents());

                        Cell cell21 = reciSheet.getCell(10, j + 1);
                        double N = Double.parseDouble(cell21.getContents());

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

    /**
     * Creates the thirteen result sheets at positions 0 to 12 in the order listed, then fills each
     * one in the same order. The finally block closes the workbook even when a filler throws, for
     * example on writeNodeSheet's flow-sign check.
     */
    @Override
    public void writeExcel(String fileOutput) throws Exception {
        int m = 0;//标识sheetNo

        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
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

            book.write();
        } finally {
            book.close();
        }
    }


    /**
     * Checks each node's flow sign before writing its row. Wells and gas sources must have
     * negative flow, delivery points positive flow, and all other nodes non-negative flow;
     * otherwise an exception stops the write. Rows for earlier nodes have already been added by
     * then.
     */
    public void writeNodeSheet(WritableSheet nodeSheet) throws Exception {
        writeHead(singlePhaseNodeSheetHead, nodeSheet);

        int n = elevation.length;

        for (int i = 0; i < n; i++) {
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                if (parameters[i + n] >= 0.0)
                    throw new Exception("计算条件输入有误，请检查.");
            } else if (belongsTo[i].equals("分输点")) {
                if (parameters[i + n] <= 0.0)
                    throw new Exception("计算条件输入有误，请检查.");
            } else {
                if (parameters[i + n] < 0.0)
                    throw new Exception("计算条件输入有误，请检查.");
            }

            int k = 0;

            // Row i + 1 leaves row 0 for the header. Flow is multiplied by 1e6 to undo the 1e-6
            // applied on reading. Subtracting 273.15 shows the ambient temperature, held in
            // kelvin, in Celsius.
            jxl.write.Number number1 = new jxl.write.Number(k++, i + 1, i + 1);
            Label label = new Label(k++, i + 1, nodeNames[i]);
            jxl.write.Number number2 = new jxl.write.Number(k++, i + 1, parameters[i]);
            jxl.write.Number number3 = new jxl.write.Number(k++, i + 1, parameters[i + n] * 1.0E6);
            jxl.write.Number number4 = new jxl.write.Number(k++, i + 1, ambientTemperature - 273.15);

            writeCell(nodeSheet, number1, label, number2, number3, number4);
        }
    }

    /**
     * Writes Pipe links only, numbered by a running count so rows stay contiguous. For link types
     * Pipe, Valve, Pipe, the two pipes land on rows 1 and 2 with numbers 1 and 2. Flow comes from
     * the Leg and the two pressures from the end nodes' slots in parameters, and both temperature
     * columns repeat the ambient value.
     */
    public void writePipeSheet(WritableSheet pipeSheet) throws Exception {
        writeHead(hydrPipeSheetHead, pipeSheet);

        //pipeCount 标识管段数量（排除阀与过滤器）
        int pipeCount = 0;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Pipe")) {
                pipeCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, pipeCount, pipeCount);
                Label label = new Label(j++, pipeCount, pipeNames[i]);
                jxl.write.Number number2 = new jxl.write.Number(j++, pipeCount, legs[i].getFlow() * 1.0E6);
                jxl.write.Number number3 = new jxl.write.Number(j++, pipeCount, parameters[C[i][0] - 1]);
                jxl.write.Number number4 = new jxl.write.Number(j++, pipeCount, parameters[C[i][1] - 1]);
                jxl.write.Number number5 = new jxl.write.Number(j++, pipeCount, ambientTemperature - 273.15);
                jxl.write.Number number6 = new jxl.write.Number(j++, pipeCount, ambientTemperature - 273.15);

                writeCell(pipeSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    /**
     * Lists wells only, labelled with the column 3 code kept in map. readNodeSheet stored a code
     * under every well's name, so the lookup finds one unless the map was replaced through setMap.
     */
    public void writeWellSheet(WritableSheet wellSheet) throws Exception {
        writeHead(wellSheetHead, wellSheet);

        //wellCount 标识井数量
        int wellCount = 0;
        int n = elevation.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("气井")) {
                wellCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, wellCount, wellCount);
                Label label = new Label(j++, wellCount, map.get(nodeNames[i]).toString());
                jxl.write.Number number2 = new jxl.write.Number(j++, wellCount, parameters[i]);
                jxl.write.Number number3 = new jxl.write.Number(j++, wellCount, parameters[i + n] * 1.0E6);
                jxl.write.Number number4 = new jxl.write.Number(j++, wellCount, ambientTemperature - 273.15);

                writeCell(wellSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Same layout and numbering as the well sheet, for gas-source nodes.
     */
    public void writeSupplySheet(WritableSheet supplySheet) throws Exception {
        writeHead(supplySheetHead, supplySheet);

        //supplyCount 标识气源数量
        int supplyCount = 0;
        int n = elevation.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("气源")) {
                supplyCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, supplyCount, supplyCount);
                Label label = new Label(j++, supplyCount, map.get(nodeNames[i]).toString());
                jxl.write.Number number2 = new jxl.write.Number(j++, supplyCount, parameters[i]);
                jxl.write.Number number3 = new jxl.write.Number(j++, supplyCount, parameters[i + n] * 1.0E6);
                jxl.write.Number number4 = new jxl.write.Number(j++, supplyCount, ambientTemperature - 273.15);

                writeCell(supplySheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Same layout again, for delivery points. When called through writeExcel, their flows have
     * already passed writeNodeSheet's positive-flow check.
     */
    public void writeDeliverySheet(WritableSheet deliverySheet) throws Exception {
        writeHead(delivSheetHead, deliverySheet);

        //deliveryCount 标识分输点数量
        int deliveryCount = 0;
        int n = elevation.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("分输点")) {
                deliveryCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, deliveryCount, deliveryCount);
                Label label = new Label(j++, deliveryCount, map.get(nodeNames[i]).toString());
                jxl.write.Number number2 = new jxl.write.Number(j++, deliveryCount, parameters[i]);
                jxl.write.Number number3 = new jxl.write.Number(j++, deliveryCount, parameters[i + n] * 1.0E6);
                jxl.write.Number number4 = new jxl.write.Number(j++, deliveryCount, ambientTemperature - 273.15);

                writeCell(deliverySheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Centrifugal compressor links, labelled with the link sheet's facility name and showing the
     * leg flow and the from-node and to-node pressures.
     */
    public void writeCentSheet(WritableSheet centSheet) throws Exception {
        writeHead(centCompressorSheetHead, centSheet);

        //centCount 标识离心压缩机数量
        int centCount = 0;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor")) {
                centCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, centCount, centCount);
                Label label = new Label(j++, centCount, facilityNames[i]);
                jxl.write.Number number2 = new jxl.write.Number(j++, centCount, legs[i].getFlow() * 1.0E6);
                jxl.write.Number number3 = new jxl.write.Number(j++, centCount, parameters[C[i][0] - 1]);
                jxl.write.Number number4 = new jxl.write.Number(j++, centCount, parameters[C[i][1] - 1]);

                writeCell(centSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Same layout as the centrifugal sheet, for reciprocating compressor links.
     */
    public void writeReciSheet(WritableSheet reciSheet) throws Exception {
        writeHead(reciCompressorSheetHead, reciSheet);

        //reciCount 标识往复式压缩机数量
        int reciCount = 0;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("ReciCompressor")) {
                reciCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, reciCount, reciCount);
                Label label = new Label(j++, reciCount, facilityNames[i]);
                jxl.write.Number number2 = new jxl.write.Number(j++, reciCount, legs[i].getFlow() * 1.0E6);
                jxl.write.Number number3 = new jxl.write.Number(j++, reciCount, parameters[C[i][0] - 1]);
                jxl.write.Number number4 = new jxl.write.Number(j++, reciCount, parameters[C[i][1] - 1]);

                writeCell(reciSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Groups compressors of both kinds by their compressor-sheet code: removing every digit must
     * leave exactly JQZYZ, so JQZYZ12 qualifies. The reminder is cleared first and set when any
     * listed compressor's from-node pressure exceeds its to-node pressure. Once set, it stays set
     * even if later compressors pass the test.
     */
    public void writeJQZYZSheet(WritableSheet JQZYZSheet) throws Exception {
        writeHead(JQZYZSheetHead, JQZYZSheet);

        //JQZYZCount 标识集气增压站数量
        int JQZYZCount = 0;
        JQZYZReminder = null;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) {
                if (map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("JQZYZ")) {
                    JQZYZCount++;
                    jxl.write.Number number1 = new jxl.write.Number(j++, JQZYZCount, JQZYZCount);
                    Label label = new Label(j++, JQZYZCount, map.get(facilityNames[i]).toString());
                    jxl.write.Number number2 = new jxl.write.Number(j++, JQZYZCount, legs[i].getFlow() * 1.0E6);
                    jxl.write.Number number3 = new jxl.write.Number(j++, JQZYZCount, parameters[C[i][0] - 1]);
                    jxl.write.Number number4 = new jxl.write.Number(j++, JQZYZCount, parameters[C[i][1] - 1]);

                    writeCell(JQZYZSheet, number1, label, number2, number3, number4);

                    if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                        JQZYZReminder = "集气增压站内压缩机的方向与假设方向相反";
                    }
                }
            }
        }
    }

    /**
     * Same grouping and reminder rule as the JQZYZ sheet, for codes that reduce to ZDZYD.
     */
    public void writeZDZYDSheet(WritableSheet ZDZYDSheet) throws Exception {
        writeHead(ZDZYDSheetHead, ZDZYDSheet);

        //ZDZYDCount 标识主动增压点数量
        int ZDZYDCount = 0;
        ZDZYDReminder = null;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) {
                if (map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZDZYD")) {
                    ZDZYDCount++;
                    jxl.write.Number number1 = new jxl.write.Number(j++, ZDZYDCount, ZDZYDCount);
                    Label label = new Label(j++, ZDZYDCount, map.get(facilityNames[i]).toString());
                    jxl.write.Number number2 = new jxl.write.Number(j++, ZDZYDCount, legs[i].getFlow() * 1.0E6);
                    jxl.write.Number number3 = new jxl.write.Number(j++, ZDZYDCount, parameters[C[i][0] - 1]);
                    jxl.write.Number number4 = new jxl.write.Number(j++, ZDZYDCount, parameters[C[i][1] - 1]);

                    writeCell(ZDZYDSheet, number1, label, number2, number3, number4);

                    if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                        ZDZYDReminder = "主动增压点的压缩机的方向与假设方向相反";
                    }

                }
            }
        }
    }

    /**
     * Same rule for codes that reduce to ZYCLC. A compressor whose code reduces to none of the
     * three codes appears on no station sheet.
     */
    public void writeZYCLCSheet(WritableSheet ZYCLCSheet) throws Exception {
        writeHead(ZYCLCSheetHead, ZYCLCSheet);

        //ZYCLCCount 标识中央处理厂数量
        int ZYCLCCount = 0;
        ZYCLCReminder = null;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) {
                if (map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZYCLC")) {
                    ZYCLCCount++;
                    jxl.write.Number number1 = new jxl.write.Number(j++, ZYCLCCount, ZYCLCCount);
                    Label label = new Label(j++, ZYCLCCount, map.get(facilityNames[i]).toString());
                    jxl.write.Number number2 = new jxl.write.Number(j++, ZYCLCCount, legs[i].getFlow() * 1.0E6);
                    jxl.write.Number number3 = new jxl.write.Number(j++, ZYCLCCount, parameters[C[i][0] - 1]);
                    jxl.write.Number number4 = new jxl.write.Number(j++, ZYCLCCount, parameters[C[i][1] - 1]);

                    writeCell(ZYCLCSheet, number1, label, number2, number3, number4);

                    if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                        ZYCLCReminder = "中央处理厂内压缩机的方向与假设方向相反";
                    }
                }
            }
        }
    }

    /**
     * Valve links, laid out like the pipe sheet but labelled with the column 10 facility name.
     */
    public void writeValveSheet(WritableSheet valveSheet) throws Exception {
        writeHead(valveSheetHead, valveSheet);

        //valveCount 标识阀的数量
        int valveCount = 0;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Valve")) {
                valveCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, valveCount, valveCount);
                Label label = new Label(j++, valveCount, facilityNames[i]);
                jxl.write.Number number2 = new jxl.write.Number(j++, valveCount, legs[i].getFlow() * 1.0E6);
                jxl.write.Number number3 = new jxl.write.Number(j++, valveCount, parameters[C[i][0] - 1]);
                jxl.write.Number number4 = new jxl.write.Number(j++, valveCount, parameters[C[i][1] - 1]);
                jxl.write.Number number5 = new jxl.write.Number(j++, valveCount, ambientTemperature - 273.15);
                jxl.write.Number number6 = new jxl.write.Number(j++, valveCount, ambientTemperature - 273.15);

                writeCell(valveSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    /**
     * Filters use the opposite test to compressors. The reminder is set when the from-node
     * pressure is below the to-node pressure, meaning pressure rises across the filter in its
     * from-to direction.
     */
    public void writeFilterSheet(WritableSheet filterSheet) throws Exception {
        writeHead(filterSheetHead, filterSheet);

        //filterCount 标识过滤器数量
        int filterCount = 0;
        filterReminder = null;
        int n = pipeLength.length;

        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Filter")) {
                filterCount++;
                jxl.write.Number number1 = new jxl.write.Number(j++, filterCount, filterCount);
                Label label = new Label(j++, filterCount, facilityNames[i]);
                jxl.write.Number number2 = new jxl.write.Number(j++, filterCount, legs[i].getFlow() * 1.0E6);
                jxl.write.Number number3 = new jxl.write.Number(j++, filterCount, parameters[C[i][0] - 1]);
                jxl.write.Number number4 = new jxl.write.Number(j++, filterCount, parameters[C[i][1] - 1]);
                jxl.write.Number number5 = new jxl.write.Number(j++, filterCount, ambientTemperature - 273.15);
                jxl.write.Number number6 = new jxl.write.Number(j++, filterCount, ambientTemperature - 273.15);

                writeCell(filterSheet, number1, label, number2, number3, number4, number5, number6);

                if (parameters[C[i][0] - 1] < parameters[C[i][1] - 1]) {
                    filterReminder = "过滤器的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Builds a fresh DividedComputationSinglePhase for each Pipe link from the end pressures in
     * parameters and the link's Leg, then writes pipeSegment + 1 points per pipe. profRowNumber
     * stacks the pipes without gaps: with segment counts 4 and 2, the first pipe fills rows 1 to 5
     * and the second rows 6 to 8, and each restarts its point number at 1.
     */
    public void writeProfileSheet(WritableSheet profileSheet) throws Exception {
        writeHead(singlePhaseProfileSheetHead, profileSheet);

        int profRowNumber = 0;

        for (int i = 0; i < pipeNames.length; i++) {
            if (type[i].equals("Pipe")) {

                DividedComputationSinglePhase divide = new DividedComputationSinglePhase();
                divide.getProfile(parameters[C[i][0] - 1], parameters[C[i][1] - 1], innerDiameter[i], pipeLength[i], absoRoughness[i],
                        elevation[C[i][0] - 1], elevation[C[i][1] - 1], ambientTemperature, pipeSegment[i], gas, frictionFactor[i], legs[i]);

                // Reads pipeSegment[i] + 1 entries from each profile array, so every array
                // returned by getProfile's results must hold at least that many values.
                for (int j = 0; j < pipeSegment[i] + 1; j++) {

                    jxl.write.Number number1 = new jxl.write.Number(0, profRowNumber + (j + 1), j + 1);
                    Label label = new Label(1, profRowNumber + (j + 1), pipeNames[i]);
                    jxl.write.Number number2 = new jxl.write.Number(2, profRowNumber + (j + 1), divide.getLengProfile()[j]);
                    jxl.write.Number number3 = new jxl.write.Number(3, profRowNumber + (j + 1), divide.getElevProfile()[j]);
                    jxl.write.Number number4 = new jxl.write.Number(4, profRowNumber + (j + 1), divide.getPresProfile()[j]);
                    jxl.write.Number number5 = new jxl.write.Number(5, profRowNumber + (j + 1), divide.getFlowProfile()[j]);
                    jxl.write.Number number6 = new jxl.write.Number(6, profRowNumber + (j + 1), divide.getTempProfile()[j]);

                    writeCell(profileSheet, number1, label, number2, number3, number4, number5, number6);
                }

                profRowNumber += pipeSegment[i] + 1;
            }
        }
    }

    public FrictionFactor[] getFrictionFactor() {
        return frictionFactor;
    }

    public void setFrictionFactor(FrictionFactor[] frictionFactor) {
        this.frictionFactor = frictionFactor;
    }

    /**
     * Returns the field itself, not a copy, indexed by link row like type and C.
     */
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
     * The raw map filled by readNodeSheet and readPipeSheet. Replacing it through setMap changes
     * the labels and station grouping that the writers read.
     */
    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
