/*
 * Builds a single-phase gas pipeline network model from an Excel workbook and writes the resulting
 * state to a new workbook, using the jxl library. readExcel must run first. readFluidSheet builds
 * the Gas, and readNodeSheet fills node names, elevations and the combined pressure/flow vector
 * with starting guesses. readPipeSheet then turns each branch row into a Leg (pipe, valve, filter
 * or compressor), wired to nodes through the 1-based connection matrix C. writeExcel then reads
 * the same shared arrays, the legs' flows and the name map to fill thirteen result sheets.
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
 * Keeps node-indexed arrays (nodeNames, belongsTo, mode, elevation) and branch-indexed arrays
 * (type, pipeNames, legs, frictionFactor, C) aligned by row, so index i in a writer refers to the
 * same row that was read in.
 */
public class JXLSolid extends JXL implements Name {
    /**
     * One friction model per branch row; entries stay null for filters, compressors, and pipe or
     * valve rows whose model name matches none of the five cases.
     */
    private FrictionFactor[] frictionFactor;
    /**
     * One Leg per branch row, built in readPipeSheet; the write methods take every branch flow
     * from these through getFlow.
     */
    private Leg[] legs;
    /**
     * Built in readFluidSheet and passed to every pipe, valve and filter, and to each profile
     * computation, so all branches share one gas description.
     */
    private Gas gas;
    /**
     * Maps a well, source or delivery node name to its facility name, and a compressor name to the
     * station it belongs to; both kinds of key share this one map.
     */
    private Map map;

    /**
     * 管输物理模型建立
     * @param fileInput 输入表格文件名（如果在同一路径下，可直接写出文件名）
     * @throws Exception 表格读取可能发生的异常
     */
    @Override
    public void readExcel(String fileInput) throws Exception {
        //打开文件
        Workbook book = Workbook.getWorkbook(new File(fileInput));
        //得到工作表
        Sheet fluidSheet = book.getSheet("流体参数");
        // Sheets are looked up by their exact titles, so the input workbook must use these names;
        // readPipeSheet needs all three of the last three sheets.
        Sheet nodeSheet = book.getSheet("节点数据");
        Sheet pipeSheet = book.getSheet("管段连接");
        Sheet centSheet = book.getSheet("离心压缩机数据");
        Sheet reciSheet = book.getSheet("往复式压缩机数据");

        // The order matters: readPipeSheet uses gas and ambientTemperature from readFluidSheet,
        // and nodeNames, elevation and map from readNodeSheet.
        readFluidSheet(fluidSheet);
        readNodeSheet(nodeSheet);
        readPipeSheet(pipeSheet, centSheet, reciSheet);
        //关闭文件
        book.close();
    }

    /**
     * 读取流体参数表格
     * @param fluidSheet 流体参数表格
     */
    public void readFluidSheet(Sheet fluidSheet) {
        //读取流体参数
        component = new double[25];
        // Row 1 holds the only data row; columns 2 to 26 carry the 25 component values, so column
        // i + 2 feeds component[i].
        for (int i = 0; i < component.length; i++) {
            Cell cell = fluidSheet.getCell(i + 2, 1);
            component[i] = Double.parseDouble(cell.getContents());
        }
        // Viscosity and ambient temperature sit right after the 25 components, in columns 27 and
        // 28.
        Cell cell_ = fluidSheet.getCell(27, 1);
        gasViscosity = Double.parseDouble(cell_.getContents());
        Cell _cell = fluidSheet.getCell(28, 1);
        ambientTemperature = Double.parseDouble(_cell.getContents());

        // The Gas is created only after every cell has parsed, so a non-numeric cell throws
        // NumberFormatException before gas is assigned.
        gas = new Gas(component, gasViscosity);
    }

    /**
     * 读取节点数据表格
     * @param nodeSheet 节点数据表格
     */
    public void readNodeSheet(Sheet nodeSheet) {
        //读取节点数
        int nodeRowNumber = nodeSheet.getRows() - 1;
        //读取节点数的压力向量P[nodeRowNumber]
        double[] pressure = new double[nodeRowNumber];
        //读取节点数流量向量f[nodeRowNumber]
        double[] flow = new double[nodeRowNumber];
        //地形高程向量
        elevation = new double[nodeRowNumber];
        //质量浓度向量
        solidConcentration = new double[nodeRowNumber];
        //pf节点变量向量2nodeRowNumber
        parameters = new double[2 * nodeRowNumber];
        //节点编程结果向量
        indexOfUnknown = new int[nodeRowNumber];
        // Row 0 of the node sheet is a header, so node i comes from row i + 1. parameters packs
        // both kinds of value: entries 0 to n-1 are node pressures and entries n to 2n-1 are node
        // flows, with n = nodeRowNumber.
        nodeNames = new String[nodeRowNumber];
        belongsTo = new String[nodeRowNumber];
        mode = new String[nodeRowNumber];
        // A fresh map on each call drops entries from any earlier read; readPipeSheet later adds
        // compressor entries to this same map.
        map = new HashMap();

        //数据读取
        for (int i = 0; i < nodeRowNumber; i++) {
            // Column 1 holds the node name that branch rows refer to in their start and end
            // columns.
            Cell cell1 = nodeSheet.getCell(1, i + 1);
            nodeNames[i] = cell1.getContents();

            //所属设施
            Cell cell3_ = nodeSheet.getCell(2, i + 1);
            // Column 2 holds the node's category; only the four values tested below get an
            // elevation, and all other nodes keep elevation 0.
            belongsTo[i] = cell3_.getContents();
            //设施名称
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源") | belongsTo[i].equals("分输点")) {
                // Column 3 holds the facility name, stored under the node name for writeWellSheet,
                // writeSupplySheet and writeDeliverySheet.
                Cell cell_33 = nodeSheet.getCell(3, i + 1);
                map.put(nodeNames[i], cell_33.getContents());
                //地形高程、质量浓度
                if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                    // Wells and sources also carry a solid concentration in column 7; every other
                    // node keeps 0.
                    Cell cell33 = nodeSheet.getCell(6, i + 1);
                    elevation[i] = Double.parseDouble(cell33.getContents());
                    Cell cell6 = nodeSheet.getCell(7, i + 1);
                    solidConcentration[i] = Double.parseDouble(cell6.getContents());
                }else {
                    // Delivery points read only the elevation from column 6.
                    Cell cell3 = nodeSheet.getCell(6, i + 1);
                    elevation[i] = Double.parseDouble(cell3.getContents());
                }
            }
            //地形高程
            if (belongsTo[i].equals("管道")) {
                // Pipeline nodes have no facility name and are not put into the map.
                Cell cell3 = nodeSheet.getCell(6, i + 1);
                elevation[i] = Double.parseDouble(cell3.getContents());
            }
            //计算条件
            Cell cell8 = nodeSheet.getCell(10, i + 1);
            // Column 10 says which of the node's two values is given; the other becomes the
            // unknown. A mode other than "Pressure" or "Flow" sets nothing here and leaves
            // indexOfUnknown at 0. The starting-guess loop below then fills its pressure slot as
            // if it were a Flow node.
            mode[i] = cell8.getContents();
            switch (mode[i]) {
                //压力、流量
                case "Pressure":
                    // Known pressure from column 8 goes to slot i. indexOfUnknown points at i + n,
                    // the flow slot, which is then the unknown.
                    Cell cell7 = nodeSheet.getCell(8, i + 1);
                    parameters[i] = Double.parseDouble(cell7.getContents());
                    indexOfUnknown[i] = i + nodeRowNumber;
                    break;
                // Known flow from column 9 is scaled by 1e-6 into slot i + n, and the writers
                // multiply by 1e6 to undo this; for example, a cell of 250000 is stored as 0.25.
                // indexOfUnknown then points at slot i, the pressure.
                case "Flow":
                    Cell cell9 = nodeSheet.getCell(9, i + 1);
                    parameters[i + nodeRowNumber] = Double.parseDouble(cell9.getContents()) * 1e-6;
                    indexOfUnknown[i] = i;
                    break;
            }
        }
        //P[i]、F[j]分别赋值
        System.arraycopy(parameters, 0, pressure, 0, nodeRowNumber);
        System.arraycopy(parameters, nodeRowNumber, flow, 0, nodeRowNumber);
        // Each unknown slot gets the average of its half plus j times 0.25, where j counts every
        // node. Take n = 3, with node 0 at Pressure 5, node 1 at Flow 2 after scaling, and node 2
        // at Pressure 4. The pressure average is (5+0+4)/3 = 3 and the flow average is 2/3. Node
        // 0's flow guess is 0.667, node 1's pressure guess is 3 + 0.25 = 3.25, and node 2's flow
        // guess is 0.667 + 0.5 = 1.167.
        int j = 0;
        for (int i = 0; i < nodeRowNumber; i++) {
            if (mode[i].equals("Pressure")) {
                parameters[i + nodeRowNumber] = MyMath.average(flow) + j++ * 0.25;
            } else {
                parameters[i] = MyMath.average(pressure) + j++ * 0.25;
            }
        }
    }

    /**
     * 读取管段数据表格
     *
     * @param pipeSheet 管段数据表格
     * @param reciSheet 往复式压缩机数据表格
     * @param centSheet 离心式压缩机数据表格
     */
    public void readPipeSheet(Sheet pipeSheet, Sheet centSheet, Sheet reciSheet) throws Exception {
        //读取管段数
        int pipeRowNumber = pipeSheet.getRows() - 1;
        //读取离心压缩机数据
        int centRowNumber = centSheet.getRows() - 1;
        //读取往复式压缩机数据
        int reciRowNumber = reciSheet.getRows() - 1;

        // Branch i comes from sheet row i + 1 below the header, and all branch arrays share that
        // index. The compressor sheet row counts also exclude their header row; those sheets are
        // searched by name for each compressor branch.
        innerDiameter = new double[pipeRowNumber];
        pipeLength = new double[pipeRowNumber];
        absoRoughness = new double[pipeRowNumber];
        pipeSegment = new int[pipeRowNumber];
        C = new int[pipeRowNumber][2];
        type = new String[pipeRowNumber];
        facilityNames = new String[pipeRowNumber];
        pipeNames = new String[pipeRowNumber];
        frictionFactor = new FrictionFactor[pipeRowNumber];
        legs = new Leg[pipeRowNumber];

        //数据读取
        for (int i = 0; i < pipeRowNumber; i++) {

            // Column 1 is the branch name and column 2 its type, which picks one of the five kinds
            // handled below; any other type leaves legs[i] null.
            Cell cell1 = pipeSheet.getCell(1, i + 1);
            pipeNames[i] = cell1.getContents();
            Cell cell2 = pipeSheet.getCell(2, i + 1);
            type[i] = cell2.getContents();
            // Columns 3 and 4 hold the start and end node names.
            Cell cell3 = pipeSheet.getCell(3, i + 1);
            Cell cell4 = pipeSheet.getCell(4, i + 1);
            //责任矩阵形成
            for (int j = 0; j < nodeNames.length; j++) {
                // C stores 1-based node indices so that 0 can mean not found, and the search stops
                // once both ends are found. An end whose name matches no node keeps 0. For a Pipe
                // row, the elevation lookup with C minus 1 then indexes -1 and throws
                // ArrayIndexOutOfBoundsException.
                if (cell3.getContents().equals(nodeNames[j])) C[i][0] = j + 1;
                if (cell4.getContents().equals(nodeNames[j])) C[i][1] = j + 1;
                if ((C[i][0] != 0) & (C[i][1] != 0)) break;
            }
            //管道
            if (type[i].equals("Pipe") | type[i].equals("Valve") | type[i].equals("Filter")) {
                //长度
                Cell cell5 = pipeSheet.getCell(5, i + 1);
                // Column 5 is the length and column 6 the inner diameter, read for pipes, valves
                // and filters alike.
                pipeLength[i] = Double.parseDouble(cell5.getContents());
                //内径
                Cell cell6 = pipeSheet.getCell(6, i + 1);
                innerDiameter[i] = Double.parseDouble(cell6.getContents());
                // Only pipes and valves carry roughness (column 7) and a friction model name
                // (column 8); filters keep roughness 0 and no friction model.
                if (type[i].equals("Pipe") | type[i].equals("Valve")) {
                    //绝对粗糙度
                    Cell cell7 = pipeSheet.getCell(7, i + 1);
                    absoRoughness[i] = Double.parseDouble(cell7.getContents());
                    //摩擦阻力系数
                    Cell cell8 = pipeSheet.getCell(8, i + 1);
                    // The name in column 8 chooses the friction model class, each built from the
                    // branch's diameter and roughness. A name outside these five leaves
                    // frictionFactor[i] null, and that null is passed to the pipe or valve built
                    // below.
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
                    }
                    //管段段数
                    if (type[i].equals("Pipe")) {
                        // Column 9 gives the number of segments, which writeProfileSheet turns
                        // into pipeSegment[i] + 1 profile points. The PipeGas takes both end
                        // elevations through C, so the node sheet must already be read.
                        Cell cell9 = pipeSheet.getCell(9, i + 1);
                        pipeSegment[i] = Integer.parseInt(cell9.getContents());
                        legs[i] = new PipeGas(C[i][0], C[i][1], pipeLength[i], innerDiameter[i], absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], ambientTemperature, gas, frictionFactor[i]);
                    } else {
                        //阀
                        legs[i] = new Valve(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas, frictionFactor[i]);
                        // The Valve constructor takes diameter before length, the opposite order
                        // to PipeGas; the valve's facility name comes from column 10.
                        Cell cell9 = pipeSheet.getCell(10, i + 1);
                        facilityNames[i] = cell9.getContents();
                    }
                } else {
                    //过滤器
                    legs[i] = new Filter(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas);
                    // A filter is built without roughness or a friction model, and its name also
                    // comes from column 10.
                    Cell cell9 = pipeSheet.getCell(10, i + 1);
                    facilityNames[i] = cell9.getContents();
                }
            }
            //离心式压缩机
            if (type[i].equals("CentCompressor")) {
                // Compressor rows skip columns 5 to 9; column 10 names the compressor, which must
                // appear in column 1 of the centrifugal compressor sheet.
                Cell cell9 = pipeSheet.getCell(10, i + 1);
                //设施名称
                facilityNames[i] = cell9.getContents();
                boolean isUsed = false;
                // The search stops at the first row whose name matches. That row supplies the
                // owning station (column 2, stored in map under the compressor name) and the two
                // coefficients a and b from columns 6 and 7.
                for (int j = 0; j < centRowNumber; j++) {
                    Cell cell10 = centSheet.getCell(1, j + 1);
                    if (cell10.getContents().equals(facilityNames[i])) {
                        //所属
                        Cell cell11 = centSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell11.getContents());
                        Cell cell12 = centSheet.getCell(6, j + 1);
                        double a = Double.parseDouble(cell12.getContents());
                        Cell cell13 = centSheet.getCell(7, j + 1);
                        double b = Double.parseDouble(cell13.getContents());
                        //新建离心式压缩机类
                        legs[i] = new CentCompressor(C[i][0], C[i][1], a, b);
                        isUsed = true;
                        break;
                    }
                }
                // No matching row means no Leg for this branch, so reading stops with an exception
                // naming the compressor.
                if (!isUsed) {
                    throw new Exception("离心压缩机" + facilityNames[i] + "不存在.");
                }
            }
            //往复式压缩机
            if (type[i].equals("ReciCompressor")) {
                // Reciprocating compressors are matched by name in the same way, but against the
                // reciprocating compressor sheet.
                Cell cell9 = pipeSheet.getCell(10, i + 1);
                facilityNames[i] = cell9.getContents();
                boolean isUsed = false;
                // This loop has no break, so every matching row rebuilds the leg and rewrites the
                // map entry, and the last matching row wins. Columns 6 to 10 give aerfa, D1, S,
                // the integer n and N.
                for (int j = 0; j < reciRowNumber; j++) {
                    Cell cell10 = reciSheet.getCell(1, j + 1);
                    if (cell10.getContents().equals(facilityNames[i])) {
                        //所属
                        Cell cell11 = reciSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell11.getContents());
                        Cell cell12 = reciSheet.getCell(6, j + 1);
                        double aerfa = Double.parseDouble(cell12.getContents());
                        Cell cell13 = reciSheet.getCell(7, j + 1);
                        double D1 = Double.parseDouble(cell13.getContents());
                        Cell cell14 = reciSheet.getCell(8, j + 1);
                        double S = Double.parseDouble(cell14.getContents());
                        Cell cell15 = reciSheet.getCell(9, j + 1);
                        int n = Integer.parseInt(cell15.getContents());
                        Cell cell16 = reciSheet.getCell(10, j + 1);
                        double N = Double.parseDouble(cell16.getContents());
                        //新建往复式压缩机类
                        legs[i] = new ReciCompressor(C[i][0], C[i][1], aerfa, D1, S, n, N);
                        isUsed = true;
                    }
                }

                // As with centrifugal compressors, a name missing from the sheet stops reading
                // with an exception.
                if (!isUsed) {
                    throw new Exception("往复式压缩机" + facilityNames[i] + "不存在.");
                }
            }
        }
    }

    /**
     * 管输物理模型计算后，写入Excel表
     * @param fileOutput 输出文件名（如果在当前路径下，可直接写出文件名）
     * @throws Exception 表格创建或写入发生的异常
     */
    @Override
    public void writeExcel(String fileOutput) throws Exception {
        //工作表序号
        int m = 0;
        //创建写入文件
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        // Thirteen sheets are created in a fixed order with indices 0 to 12 taken from m, then
        // filled by one writer each. Every writer reads the shared arrays as they stand, so the
        // values written are whatever parameters and the legs hold at call time.
        try {
            //创建表格
            //节点
            WritableSheet nodeSheet = book.createSheet("节点数据", m++);
            //管段
            WritableSheet pipeSheet = book.createSheet("管道数据", m++);
            //气井
            WritableSheet wellSheet = book.createSheet("气井数据", m++);
            //气源
            WritableSheet supplySheet = book.createSheet("气源数据", m++);
            //分输点
            WritableSheet deliverySheet = book.createSheet("分输点数据", m++);
            //离心压缩机
            WritableSheet centSheet = book.createSheet("离心压缩机数据", m++);
            //往复式压缩机
            WritableSheet reciSheet = book.createSheet("往复式压缩机数据", m++);
            //集气增压站
            WritableSheet JQZYZSheet = book.createSheet("集气增压站数据", m++);
            //主动增压点
            WritableSheet ZDZYDSheet = book.createSheet("主动增压点数据", m++);
            //中央处理厂
            WritableSheet ZYCLCSheet = book.createSheet("中央处理厂数据", m++);
            //阀
            WritableSheet valveSheet = book.createSheet("阀数据", m++);
            //过滤器
            WritableSheet filterSheet = book.createSheet("过滤器数据", m++);
            //管段分段输出
            WritableSheet profileSheet = book.createSheet("管道沿线参数", m++);

            //写入单元格
            //节点
            writeNodeSheet(nodeSheet);
            //管段
            writePipeSheet(pipeSheet);
            //气井
            writeWellSheet(wellSheet);
            //气源
            writeSupplySheet(supplySheet);
            //分输点
            writeDeliverySheet(deliverySheet);
            //离心压缩机
            writeCentSheet(centSheet);
            //往复式压缩机
            writeReciSheet(reciSheet);
            //集气增压站
            writeJQZYZSheet(JQZYZSheet);
            //主动增压点
            writeZDZYDSheet(ZDZYDSheet);
            //中央处理厂
            writeZYCLCSheet(ZYCLCSheet);
            //阀
            writeValveSheet(valveSheet);
            //过滤器
            writeFilterSheet(filterSheet);
            //管段沿线取值点
            writeProfileSheet(profileSheet);

            //写入并关闭文件
            book.write();
        } finally {
            // close runs in finally, so the workbook is closed even when a writer throws;
            // book.write is reached only if all thirteen writers succeed.
            book.close();
        }
    }

    /**
     * 写入节点数据表格
     *
     * @param nodeSheet 节点数据表格
     */
    public void writeNodeSheet(WritableSheet nodeSheet) throws Exception {
        //加入表头
        writeHead(singlePhaseNodeSheetHead, nodeSheet);
        // n is the node count. Before each node row is written, its flow slot parameters[i + n] is
        // checked against its category. Wells and sources must be negative, delivery points
        // positive, and all other nodes zero or above; a failing node throws, which ends
        // writeExcel before book.write. For example, a delivery point with flow 0 fails, while a
        // pipeline node with 0 passes.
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
            // Row i + 1 leaves row 0 for the header, and k walks columns 0 to 4 in order. Flow is
            // scaled back by 1e6, and the ambient temperature is shifted down by 273.15, the
            // kelvin-to-Celsius offset.
            int k = 0;
            //序号
            jxl.write.Number number1 = new jxl.write.Number(k++, i + 1, i + 1);
            //名称
            Label label = new Label(k++, i + 1, nodeNames[i]);
            //压力
            jxl.write.Number number2 = new jxl.write.Number(k++, i + 1, parameters[i]);
            //流量
            jxl.write.Number number3 = new jxl.write.Number(k++, i + 1, parameters[i + n] * 1e6);
            //环境温度
            jxl.write.Number number4 = new jxl.write.Number(k++, i + 1, ambientTemperature - 273.15);
            //写入单元格
            writeCell(nodeSheet, number1, label, number2, number3, number4);
        }
    }

    /**
     * 写入管段数据表格
     *
     * @param pipeSheet 管段数据表格
     */
    public void writePipeSheet(WritableSheet pipeSheet) throws Exception {
        //加入表头
        writeHead(solidPipeSheetHead, pipeSheet);
        //计数
        int pipeCount = 0;
        // Only Pipe rows are written, and pipeCount serves as both the row and the serial number.
        // Rows are therefore packed without gaps even when valves, filters or compressors lie
        // between pipes.
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            // j is the column cursor, reset for each branch. Start and end pressures are the node
            // values found through C, and both temperatures are the single ambient value.
            int j = 0;
            if (type[i].equals("Pipe")) {
                //计数
                pipeCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, pipeCount, pipeCount);
                //名称
                Label label = new Label(j++, pipeCount, pipeNames[i]);
                //流量
                jxl.write.Number number2 = new jxl.write.Number(j++, pipeCount, legs[i].getFlow() * 1e6);
                //始点压力
                jxl.write.Number number3 = new jxl.write.Number(j++, pipeCount, parameters[C[i][0] - 1]);
                //终点压力
                jxl.write.Number number4 = new jxl.write.Number(j++, pipeCount, parameters[C[i][1] - 1]);
                //始点温度
                jxl.write.Number number5 = new jxl.write.Number(j++, pipeCount, ambientTemperature - 273.15);
                //终点温度
                jxl.write.Number number6 = new jxl.write.Number(j++, pipeCount, ambientTemperature - 273.15);
                //写入单元格
                writeCell(pipeSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    /**
     * 写入气井数据表格
     *
     * @param wellSheet 气井数据表格
     */
    public void writeWellSheet(WritableSheet wellSheet) throws Exception {
        // Wells are listed in node order on consecutive rows; the name column shows the facility
        // name stored in map under the node name, not the node name itself.
        writeHead(wellSheetHead, wellSheet);
        //计数
        int wellCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // map holds every well because readNodeSheet stores each well's facility name; a
            // replaced map missing a key makes toString throw NullPointerException.
            if (belongsTo[i].equals("气井")) {
                //计数
                wellCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, wellCount, wellCount);
                //名称
                Label label = new Label(j++, wellCount, map.get(nodeNames[i]).toString());
                //井口压力
                jxl.write.Number number2 = new jxl.write.Number(j++, wellCount, parameters[i]);
                //流量
                jxl.write.Number number3 = new jxl.write.Number(j++, wellCount, parameters[i+n] * 1e6);
                //温度
                jxl.write.Number number4 = new jxl.write.Number(j++, wellCount, ambientTemperature - 273.15);
                //写入单元格
                writeCell(wellSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * 写入气源数据表格
     *
     * @param supplySheet 气源数据表格
     */
    public void writeSupplySheet(WritableSheet supplySheet) throws Exception {
        // Same pattern as writeWellSheet but for source nodes, again naming each row by its
        // facility name from map.
        writeHead(supplySheetHead, supplySheet);
        //计数
        int supplyCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Flow comes from the upper half of parameters, scaled by 1e6; for a source it has
            // already passed the negative-sign check in writeNodeSheet, which writeExcel runs
            // first.
            if (belongsTo[i].equals("气源")) {
                //计数
                supplyCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, supplyCount, supplyCount);
                //名称
                Label label = new Label(j++, supplyCount, map.get(nodeNames[i]).toString());
                //气源压力
                jxl.write.Number number2 = new jxl.write.Number(j++, supplyCount, parameters[i]);
                //流量
                jxl.write.Number number3 = new jxl.write.Number(j++, supplyCount, parameters[i+n] * 1e6);
                //温度
                jxl.write.Number number4 = new jxl.write.Number(j++, supplyCount, ambientTemperature - 273.15);

                writeCell(supplySheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * 写入分输点数据表格
     *
     * @param deliverySheet 分输点数据表格
     */
    public void writeDeliverySheet(WritableSheet deliverySheet) throws Exception {
        //表头
        writeHead(delivSheetHead, deliverySheet);
        //计数
        int deliveryCount = 0;
        // Delivery points follow the same layout; writeNodeSheet, which runs earlier, has already
        // required each of their flows to be positive.
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("分输点")) {
                //计数
                deliveryCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, deliveryCount, deliveryCount);
                //名称
                Label label = new Label(j++, deliveryCount, map.get(nodeNames[i]).toString());
                //分输点压力
                jxl.write.Number number2 = new jxl.write.Number(j++, deliveryCount, parameters[i]);
                //分输量
                jxl.write.Number number3 = new jxl.write.Number(j++, deliveryCount, parameters[i + n] * 1e6);
                //温度
                jxl.write.Number number4 = new jxl.write.Number(j++, deliveryCount, ambientTemperature - 273.15);

                writeCell(deliverySheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * 写入离心压缩机数据表格
     *
     * @param centSheet 离心压缩机数据表格
     */
    public void writeCentSheet(WritableSheet centSheet) throws Exception {
        //表头
        writeHead(centCompressorSheetHead, centSheet);
        //计数
        int centCount = 0;
        // Centrifugal compressors are listed in branch order. Flow comes from the leg, suction
        // pressure from the start node and discharge pressure from the end node through C.
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor")) {
                //计数
                centCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, centCount, centCount);
                //名称
                Label label = new Label(j++, centCount, facilityNames[i]);
                //气量
                jxl.write.Number number2 = new jxl.write.Number(j++, centCount, legs[i].getFlow()*1e6);
                //吸入压力
                jxl.write.Number number3 = new jxl.write.Number(j++, centCount, parameters[C[i][0]-1]);
                //排出压力
                jxl.write.Number number4 = new jxl.write.Number(j++, centCount, parameters[C[i][1]-1]);

                //写入单元格
                writeCell(centSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * 写入往复式压缩机数据表格
     *
     * @param reciSheet 往复式压缩机数据表格
     */
    public void writeReciSheet(WritableSheet reciSheet) throws Exception {
        //表头
        writeHead(reciCompressorSheetHead, reciSheet);
        //计数
        int reciCount = 0;
        // Same layout as writeCentSheet, but for reciprocating compressors, with no temperature
        // columns.
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("ReciCompressor")) {
                //计数
                reciCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, reciCount, reciCount);
                //名称
                Label label = new Label(j++, reciCount, facilityNames[i]);
                //气量
                jxl.write.Number number2 = new jxl.write.Number(j++, reciCount, legs[i].getFlow() * 1e6);
                //吸入压力
                jxl.write.Number number3 = new jxl.write.Number(j++, reciCount, parameters[C[i][0] - 1]);
                //排出压力
                jxl.write.Number number4 = new jxl.write.Number(j++, reciCount, parameters[C[i][1] - 1]);
                //写入单元格
                writeCell(reciSheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * 写入集气增压站数据表格
     *
     * @param JQZYZSheet 集气增压站数据表格
     */
    public void writeJQZYZSheet(WritableSheet JQZYZSheet) throws Exception {
        //表头
        writeHead(JQZYZSheetHead, JQZYZSheet);
        //计数
        int JQZYZCount = 0;
        // The reminder is cleared first so a result from an earlier call does not linger; it is
        // set again below if any listed compressor has a start pressure above its end pressure.
        JQZYZReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) {
                // A compressor of either kind belongs here when its station name, with all digits
                // removed, equals JQZYZ. For example, JQZYZ3 and JQZYZ12 both match, while the
                // label keeps the full name. Several compressors of one station give several rows.
                if (map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("JQZYZ")) {
                    //计数
                    JQZYZCount++;
                    //序号
                    jxl.write.Number number1 = new jxl.write.Number(j++, JQZYZCount, JQZYZCount);
                    //集气增压站名称
                    Label label = new Label(j++, JQZYZCount, map.get(facilityNames[i]).toString());
                    //气量
                    jxl.write.Number number2 = new jxl.write.Number(j++, JQZYZCount, legs[i].getFlow() * 1e6);
                    //吸入压力
                    jxl.write.Number number3 = new jxl.write.Number(j++, JQZYZCount, parameters[C[i][0] - 1]);
                    //排出压力
                    jxl.write.Number number4 = new jxl.write.Number(j++, JQZYZCount, parameters[C[i][1] - 1]);
                    //写入单元格
                    writeCell(JQZYZSheet, number1, label, number2, number3, number4);

                    // Start pressure above end pressure means the pressure falls along the
                    // branch's start-to-end direction. One such compressor is enough to set the
                    // message, and later ones set the same text.
                    if(parameters[C[i][0]-1]>parameters[C[i][1]-1]){
                        JQZYZReminder = "集气增压站内压缩机的方向与假设方向相反";
                    }
                }
            }
        }
    }

    /**
     * 写入主动增压点数据表格
     *
     * @param ZDZYDSheet 主动增压点数据表格
     */
    public void writeZDZYDSheet(WritableSheet ZDZYDSheet) throws Exception {
        //表头
        writeHead(ZDZYDSheetHead, ZDZYDSheet);
        //计数
        int ZDZYDCount = 0;
        // Same selection and reminder logic as writeJQZYZSheet, matching station names that reduce
        // to ZDZYD once digits are removed.
        ZDZYDReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) {
                if (map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZDZYD")) {
                    //计数
                    ZDZYDCount++;
                    //序号
                    jxl.write.Number number1 = new jxl.write.Number(j++, ZDZYDCount, ZDZYDCount);
                    //主动增压点名称
                    Label label = new Label(j++, ZDZYDCount, map.get(facilityNames[i]).toString());
                    //气量
                    jxl.write.Number number2 = new jxl.write.Number(j++, ZDZYDCount, legs[i].getFlow() * 1e6);
                    //吸入压力
                    jxl.write.Number number3 = new jxl.write.Number(j++, ZDZYDCount, parameters[C[i][0] - 1]);
                    //排出压力
                    jxl.write.Number number4 = new jxl.write.Number(j++, ZDZYDCount, parameters[C[i][1] - 1]);
                    //写入单元格
                    writeCell(ZDZYDSheet, number1, label, number2, number3, number4);

                    if(parameters[C[i][0]-1]>parameters[C[i][1]-1]){
                        ZDZYDReminder = "主动增压点的压缩机的方向与假设方向相反";
                    }
                }
            }
        }
    }

    /**
     * 写入中央处理厂数据表格
     *
     * @param ZYCLCSheet 中央处理厂数据表格
     */
    public void writeZYCLCSheet(WritableSheet ZYCLCSheet) throws Exception {
        writeHead(ZYCLCSheetHead, ZYCLCSheet);
        //计数
        int ZYCLCCount = 0;
        // Same selection and reminder logic again, for station names that reduce to ZYCLC once
        // digits are removed; the reminder is cleared before the scan.
        ZYCLCReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) {
                if (map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZYCLC")) {
                    //计数
                    ZYCLCCount++;
                    //序号
                    jxl.write.Number number1 = new jxl.write.Number(j++, ZYCLCCount, ZYCLCCount);
                    //中央处理厂名称
                    Label label = new Label(j++, ZYCLCCount, map.get(facilityNames[i]).toString());
                    //气量
                    jxl.write.Number number2 = new jxl.write.Number(j++, ZYCLCCount, legs[i].getFlow() * 1e6);
                    //吸入压力
                    jxl.write.Number number3 = new jxl.write.Number(j++, ZYCLCCount, parameters[C[i][0] - 1]);
                    //排出压力
                    jxl.write.Number number4 = new jxl.write.Number(j++, ZYCLCCount, parameters[C[i][1] - 1]);
                    //写入单元格
                    writeCell(ZYCLCSheet, number1, label, number2, number3, number4);

                    if(parameters[C[i][0]-1]>parameters[C[i][1]-1]){
                        ZYCLCReminder = "中央处理厂内压缩机的方向与假设方向相反";
                    }
                }
            }
        }
    }

    /**
     * 写入阀数据表格
     *
     * @param valveSheet 阀数据表格
     */
    public void writeValveSheet(WritableSheet valveSheet) throws Exception {
        // Valves are written with the same seven columns as pipes, named by the facility name read
        // from column 10 of the branch sheet.
        writeHead(valveSheetHead, valveSheet);
        //计数
        int valveCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Valve")) {
                //计数
                valveCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, valveCount, valveCount);
                //名称
                Label label = new Label(j++, valveCount, facilityNames[i]);
                //流量
                jxl.write.Number number2 = new jxl.write.Number(j++, valveCount, legs[i].getFlow() * 1e6);
                //始点压力
                jxl.write.Number number3 = new jxl.write.Number(j++, valveCount, parameters[C[i][0] - 1]);
                //终点压力
                jxl.write.Number number4 = new jxl.write.Number(j++, valveCount, parameters[C[i][1] - 1]);
                //始点温度
                jxl.write.Number number5 = new jxl.write.Number(j++, valveCount, ambientTemperature - 273.15);
                //终点温度
                jxl.write.Number number6 = new jxl.write.Number(j++, valveCount, ambientTemperature - 273.15);
                //写入单元格
                writeCell(valveSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    /**
     * 写入过滤器数据表格
     *
     * @param filterSheet 过滤器数据表格
     */
    public void writeFilterSheet(WritableSheet filterSheet) throws Exception {
        // Filters use the same seven columns as valves; their flow comes from the Filter leg,
        // which was built without a friction model.
        writeHead(filterSheetHead, filterSheet);
        //计数
        int filterCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Filter")) {
                //计数
                filterCount++;
                //序号
                jxl.write.Number number1 = new jxl.write.Number(j++, filterCount, filterCount);
                //名称
                Label label = new Label(j++, filterCount, facilityNames[i]);
                //流量
                jxl.write.Number number2 = new jxl.write.Number(j++, filterCount, legs[i].getFlow() * 1e6);
                //始点压力
                jxl.write.Number number3 = new jxl.write.Number(j++, filterCount, parameters[C[i][0] - 1]);
                //终点压力
                jxl.write.Number number4 = new jxl.write.Number(j++, filterCount, parameters[C[i][1] - 1]);
                //始点温度
                jxl.write.Number number5 = new jxl.write.Number(j++, filterCount, ambientTemperature - 273.15);
                //终点温度
                jxl.write.Number number6 = new jxl.write.Number(j++, filterCount, ambientTemperature - 273.15);
                //写入单元格
                writeCell(filterSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    /**
     * 写入管段沿线分段取值数据
     *
     * @param profileSheet 管段分段取值数据表格
     */
    public void writeProfileSheet(WritableSheet profileSheet) throws Exception {
        //表头
        writeHead(singlePhaseProfileSheetHead, profileSheet);
        // profRowNumber counts the rows already used by earlier pipes, so each pipe's block of
        // profile rows starts right after the previous block.
        int profRowNumber = 0;
        for (int i = 0; i < pipeNames.length; i++) {
            if (type[i].equals("Pipe")) {
                //分段计算类
                DividedComputationSinglePhase divide = new DividedComputationSinglePhase();
                // A new DividedComputationSinglePhase for each pipe receives the pipe's end
                // pressures and elevations, its geometry, segment count, gas, friction model and
                // leg. Its profile arrays are read right after this call.
                divide.getProfile(
                        parameters[C[i][0] - 1],
                        parameters[C[i][1] - 1],
                        innerDiameter[i],
                        pipeLength[i],
                        absoRoughness[i],
                        elevation[C[i][0] - 1],
                        elevation[C[i][1] - 1],
                        ambientTemperature,
                        pipeSegment[i],
                        gas,
                        frictionFactor[i],
                        legs[i]);
                // Each pipe writes pipeSegment[i] + 1 rows, one per segment boundary, reading
                // entries 0 to pipeSegment[i] of each profile array. The serial number restarts at
                // 1 for each pipe. For example, pipe A with 4 segments fills rows 1 to 5;
                // profRowNumber then becomes 5, and pipe B with 2 segments fills rows 6 to 8.
                for (int j = 0; j < pipeSegment[i] + 1; j++) {
                    //序号
                    jxl.write.Number number1 = new jxl.write.Number(0, profRowNumber + (j + 1), j + 1);
                    //管段名称
                    Label label = new Label(1, profRowNumber + (j + 1), pipeNames[i]);
                    //管段分段
                    jxl.write.Number number2 = new jxl.write.Number(2, profRowNumber + (j + 1), divide.getLengProfile()[j]);
                    //高程
                    jxl.write.Number number3 = new jxl.write.Number(3, profRowNumber + (j + 1), divide.getElevProfile()[j]);
                    //压力
                    jxl.write.Number number4 = new jxl.write.Number(4, profRowNumber + (j + 1), divide.getPresProfile()[j]);
                    //体积流量
                    jxl.write.Number number5 = new jxl.write.Number(5, profRowNumber + (j + 1), divide.getFlowProfile()[j]);
                    //温度
                    jxl.write.Number number6 = new jxl.write.Number(6, profRowNumber + (j + 1), divide.getTempProfile()[j]);
                    //写入单元格
                    writeCell(profileSheet, number1, label, number2, number3, number4, number5, number6);
                }
                // Advancing by the point count rather than the segment count keeps the next pipe's
                // first row from overwriting this pipe's last row.
                profRowNumber += pipeSegment[i] + 1;
            }
        }
    }

    /**
     * Returns the field itself, so element changes made through it are seen by writeProfileSheet.
     */
    public FrictionFactor[] getFrictionFactor() {
        return frictionFactor;
    }

    public void setFrictionFactor(FrictionFactor[] frictionFactor) {
        this.frictionFactor = frictionFactor;
    }

    /**
     * Returns the stored array, so changing its elements changes the flows that every writer
     * reports.
     */
    public Leg[] getLegs() {
        return legs;
    }

    /**
     * A replacement array must keep one leg per branch row, because every writer indexes legs by
     * branch position i.
     */
    public void setLegs(Leg[] legs) {
        this.legs = legs;
    }

    public Gas getGas() {
        return gas;
    }

    /**
     * writeProfileSheet uses this field for every later profile, while legs built earlier were
     * constructed with the object held at that time.
     */
    public void setGas(Gas gas) {
        this.gas = gas;
    }

    public Map getMap() {
        return map;
    }

    /**
     * A replacement map must have keys for every well, source and delivery node name and every
     * compressor name, or the writers throw NullPointerException when calling toString on a
     * missing entry.
     */
    public void setMap(Map map) {
        this.map = map;
    }
}
