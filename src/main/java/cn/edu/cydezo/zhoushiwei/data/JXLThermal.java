/*
 * Builds a gas-network thermal model from an Excel workbook and writes the network's state back
 * out as a workbook with thirteen result sheets. readExcel must run readFluidSheet before
 * readPipeSheet, because each pipe, valve and filter leg is built with the Gas object made from
 * the fluid sheet. readNodeSheet must also run before readPipeSheet, because connection rows are
 * resolved against nodeNames, elevation, nodeTemperature and map. The write methods report
 * parameters, nodeTemperature and each leg's getFlow() as they stand when writeExcel is called.
 * Most arrays are inherited fields shared by index: node arrays by node row, connection arrays by
 * connection row.
 */
package cn.edu.cydezo.zhoushiwei.data;

import cn.edu.cydezo.zhoushiwei.newthermalmodel.CentCompressor;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.DividedComputation;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.Filter;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.FrictionFactor;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.FrictionFactorColebrook;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.FrictionFactorFormerSU;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.FrictionFactorPanA;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.FrictionFactorPanB;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.FrictionFactorWeymouth;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.Gas;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.Leg;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.MyMath;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.PipeGas;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.ReciCompressor;
import cn.edu.cydezo.zhoushiwei.newthermalmodel.Valve;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.stat.StatUtils;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 *
 * 该类从Excel文件读取管网数据并建立热力计算模型，再将计算结果写入Excel文件。
 *
 */
public class JXLThermal extends JXL implements Name {

    /**
     * One friction model per connection row. It is set only for Pipe and Valve rows whose formula
     * name matches one of the five handled cases, and stays null otherwise.
     */
    private FrictionFactor[] frictionFactor;
    /**
     * One leg per connection row, with index i matching sheet row i + 1. A row whose type is none
     * of the five handled types leaves its slot null.
     */
    private Leg[] legs;
    /**
     * Built from the 25 composition values of the fluid sheet. The same instance is passed to
     * every PipeGas, Valve and Filter leg.
     */
    private Gas gas;

    /**
     * Maps each well, source and delivery node name to its display name, and each compressor
     * facility code to its station name. Values are cell contents stored as Strings and read back
     * with toString().
     */
    private Map map;

    /*******************读****************/

    /**
     * 关于readExcel请参照JXL父类
     */
    @Override
    public void readExcel(String fileInput) throws Exception {
        // Sheets are looked up by their exact Chinese names, so renaming a sheet in the input file
        // breaks reading.
        Workbook book = Workbook.getWorkbook(new File(fileInput));
        Sheet flui_data = book.getSheet("流体参数");
        Sheet node_data = book.getSheet("节点数据");
        Sheet pipe_data = book.getSheet("管段连接");
        Sheet cent_data = book.getSheet("离心压缩机数据");
        Sheet reci_data = book.getSheet("往复式压缩机数据");

        // The order of these calls is required: gas and the node arrays must exist before
        // readPipeSheet builds legs from them.
        readFluidSheet(flui_data);
        readNodeSheet(node_data);
        readPipeSheet(pipe_data, cent_data, reci_data);//管段连接数据

        book.close();
    }

    /**
     * 读取流体参数数据
     */
    public void readFluidSheet(Sheet flui_data) {
        // Reads the 25 values from row 1 (the second row), columns 2 to 26. Each cell is cast to
        // NumberCell, so a blank or text cell in that range fails the cast.
        component = new double[25];
        for (int i = 0; i < 25; i++) {
            NumberCell cc0 = (NumberCell) flui_data.getCell(i + 2, 1);
            component[i] = cc0.getValue();
        }
        gas = new Gas(component);
    }



    /**
     * 读取节点数据
     */
    public void readNodeSheet(Sheet node_data) {
        // Row 0 is the header, so there is one node per remaining row, and node i is read from row
        // i + 1. A sheet with no rows at all gives -1 and fails the array allocation.
        int nodeRowNumber = node_data.getRows() - 1;

        double[] pressure = new double[nodeRowNumber]; //节点压力
        double[] flow = new double[nodeRowNumber]; //节点流量

        elevation = new double[nodeRowNumber];//节点地形高程
        supplyTemperature = new double[nodeRowNumber]; //节点供气温度
        nodeTemperature = new double[nodeRowNumber]; //节点气温

        // parameters holds all pressures in slots 0 to n-1 and all flows in slots n to 2n-1.
        // indexOfUnknown[i] points to the slot that is not given for node i. For example, with n =
        // 3, a Pressure node 1 has its unknown flow at slot 4.
        parameters = new double[2 * nodeRowNumber]; //节点求解参数
        indexOfUnknown = new int[nodeRowNumber]; //未知数索引
        nodeNames = new String[nodeRowNumber]; //节点编码
        belongsTo = new String[nodeRowNumber]; //所属设施
        mode = new String[nodeRowNumber]; //计算条件
        // A new map is made on each read, so entries from an earlier workbook do not carry over.
        map = new HashMap<>(); //气井、气源、分输点与名称key-value对应表

        for (int i = 0; i < nodeRowNumber; i++) {
            //节点编码
            Cell c = node_data.getCell(1, i + 1);
            nodeNames[i] = c.getContents();

            //所属设施
            Cell c2 = node_data.getCell(2, i + 1);
            belongsTo[i] = c2.getContents();

            // The non-short-circuit | evaluates every equals call, which gives the same result as
            // || here because equals has no side effects.
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源") | belongsTo[i].equals("分输点")) { //气井、气源以及分输点
                Cell c3 = node_data.getCell(3, i + 1);
                map.put(nodeNames[i], c3.getContents()); //名称

                // Only wells and sources read a supply temperature. Every other node keeps 0 in
                // supplyTemperature, and that 0 later marks it for the default starting
                // temperature.
                if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                    NumberCell c4 = (NumberCell) node_data.getCell(6, i + 1);
                    elevation[i] = c4.getValue(); //地形高程

                    NumberCell c5 = (NumberCell) node_data.getCell(7, i + 1);
                    supplyTemperature[i] = c5.getValue(); //供气温度
                } else {
                    // Delivery points read only elevation. Their display name was already stored
                    // in map above.
                    NumberCell c4 = (NumberCell) node_data.getCell(6, i + 1);
                    elevation[i] = c4.getValue(); //地形高程
                }
            } else {
                NumberCell c3 = (NumberCell) node_data.getCell(6, i + 1);
                elevation[i] = c3.getValue(); //地形高程
            }

            //计算条件
            Cell c4 = node_data.getCell(10, i + 1);
            mode[i] = c4.getContents();

            //节点压力和流量
            switch (mode[i]) {
                case "Pressure":
                    NumberCell nc0 = (NumberCell) node_data.getCell(8, i + 1);
                    parameters[i] = nc0.getValue(); //压力
                    // A given pressure makes the node's flow the unknown, at slot i + n.
                    indexOfUnknown[i] = i + nodeRowNumber;
                    break;
                case "Flow":
                    NumberCell nc1 = (NumberCell) node_data.getCell(9, i + 1);
                    // The flow is stored scaled by 1e-6, and the write methods multiply by 1e6 to
                    // restore it. For example, an input of 2500000 is stored as 2.5.
                    parameters[i + nodeRowNumber] = nc1.getValue() * 1e-6; //流量
                    indexOfUnknown[i] = i;
                    break;
            }
        }

        // These copies hold the given pressures and flows, with zeros in the unknown slots. The
        // averages below therefore include those zeros: given pressures 4 and 6 plus one Flow node
        // average to 10/3.
        System.arraycopy(parameters, 0, pressure, 0, nodeRowNumber);
        System.arraycopy(parameters, nodeRowNumber, flow, 0, nodeRowNumber);
        // Wells and sources start at their supply temperature. Every node still at exactly 0 then
        // takes the highest supply temperature. If no node has a supply temperature, all nodes
        // stay at 0.
        System.arraycopy(supplyTemperature, 0, nodeTemperature, 0, nodeRowNumber); //供气温度初赋给气温
        for (int i = 0; i < nodeRowNumber; i++) { //其余节点以最高供气温度为初值
            if (nodeTemperature[i] == 0) {
                nodeTemperature[i] = StatUtils.max(supplyTemperature);
            }
        }

        // j is incremented for every node, so it equals i. Each unknown therefore starts at the
        // average of its kind plus 0.25*i. For example, Flow node 1 starts its pressure at
        // avg(pressure) + 0.25, which gives nodes distinct starting values.
        int j = 0;
        for (int i = 0; i < nodeRowNumber; i++) { //初值
            if (mode[i].equals("Pressure")) {
                parameters[i + nodeRowNumber] = MyMath.average(flow) + j++ * 0.25; //初始流量
            } else {
                parameters[i] = MyMath.average(pressure) + j++ * 0.25; //初始压力
            }
        }
    }

    /**
     * 读取管段连接数据和各大设施计算数据
     */
    public void readPipeSheet(Sheet pipe_data, Sheet cent_data, Sheet reci_data) throws Exception {
        // Each sheet's first row is a header, so counts exclude it. Compressor sheets are scanned
        // only within these counts.
        int pipeRowNumber = pipe_data.getRows() - 1;
        int centRowNumber = cent_data.getRows() - 1;
        int reciRowNumber = reci_data.getRows() - 1;

        innerDiameter = new double[pipeRowNumber]; //内径
        pipeLength = new double[pipeRowNumber]; //管段长度
        thickness = new double[pipeRowNumber]; //管段壁厚
        absoRoughness = new double[pipeRowNumber]; //管段粗糙度
        ambiTemperature = new double[pipeRowNumber]; //环境气温
        heatTransfer = new double[pipeRowNumber]; //单位管面积上的热耗散系数
        pipeCondensate = new double[pipeRowNumber]; //管段凝析液量
        pipeSegment = new int[pipeRowNumber]; //管段分段数
        // For each connection, C holds the 1-based start and end node index. A value of 0 means
        // the name was not found, and the later C - 1 lookups would then index -1 for pipe, valve
        // and filter rows.
        C = new int[pipeRowNumber][2]; //关联矩阵
        type = new String[pipeRowNumber]; //管段类型
        facilityNames = new String[pipeRowNumber]; //压缩机过滤器和阀的编码名称
        pipeNames = new String[pipeRowNumber]; //管段编码
        frictionFactor = new FrictionFactor[pipeRowNumber]; //管段摩阻系数
        legs = new Leg[pipeRowNumber]; //管段

        for (int i = 0; i < pipeRowNumber; i++) {
            Cell c = pipe_data.getCell(1, i + 1);
            pipeNames[i] = c.getContents();

            //设备类型
            Cell c0 = pipe_data.getCell(2, i + 1);
            type[i] = c0.getContents();

            //首末站
            Cell c1 = pipe_data.getCell(3, i + 1);
            Cell c2 = pipe_data.getCell(4, i + 1);
            // Linear search over node names that stops once both ends are found. A duplicated node
            // name resolves to the last match seen before that point.
            for (int j = 0; j < nodeNames.length; j++) {
                if (c1.getContents().equals(nodeNames[j])) {
                    C[i][0] = j + 1;
                }
                if (c2.getContents().equals(nodeNames[j])) {
                    C[i][1] = j + 1;
                }
                // Both ends are non-zero only after each name has matched. Using & instead of &&
                // makes no difference for these int comparisons.
                if (C[i][0] != 0 & C[i][1] != 0) {
                    break;
                }
            }

            //管段与计算
            if (type[i].equals("Pipe") | type[i].equals("Valve") | type[i].equals("Filter")) { //管段、阀门和过滤器
                NumberCell nc0 = (NumberCell) pipe_data.getCell(5, i + 1);
                pipeLength[i] = nc0.getValue(); //管段长度

                NumberCell nc1 = (NumberCell) pipe_data.getCell(6, i + 1);
                innerDiameter[i] = nc1.getValue(); //内径

                //管段和阀门
                if (type[i].equals("Pipe") | type[i].equals("Valve")) {
                    NumberCell nc2 = (NumberCell) pipe_data.getCell(8, i + 1);
                    absoRoughness[i] = nc2.getValue(); //管段粗糙度

                    Cell c3 = pipe_data.getCell(9, i + 1);
                    // An unrecognised formula name leaves frictionFactor[i] null, and that null is
                    // passed to the PipeGas or Valve constructor.
                    switch (c3.getContents()) { //摩阻公式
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

                    //管段
                    if (type[i].equals("Pipe")) {
                        NumberCell nc3 = (NumberCell) pipe_data.getCell(7, i + 1);
                        thickness[i] = nc3.getValue(); //管段壁厚

                        NumberCell nc6 = (NumberCell) pipe_data.getCell(10, i + 1);
                        ambiTemperature[i] = nc6.getValue(); //环境气温

                        NumberCell nc7 = (NumberCell) pipe_data.getCell(11, i + 1);
                        heatTransfer[i] = nc7.getValue(); //单位管面积上的热耗散系数

                        Cell c7 = pipe_data.getCell(12, i + 1);
                        // The segment count is parsed from the cell's text, so the text must be a
                        // plain integer. writeProfileSheet later emits pipeSegment + 1 rows for
                        // this pipe.
                        pipeSegment[i] = Integer.parseInt(c7.getContents()); //管段分段

                        // Elevations and starting temperatures come from the two end nodes through
                        // C - 1. Note the argument order: length comes before diameter here.
                        legs[i] = new PipeGas(C[i][0], C[i][1], pipeLength[i], innerDiameter[i], thickness[i], absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], ambiTemperature[i], heatTransfer[i], gas, frictionFactor[i]);
                    } else {
                        // Unlike PipeGas, Valve and Filter take inner diameter before length. Only
                        // pipes read thickness, ambient temperature, heat transfer and segment
                        // count.
                        legs[i] = new Valve(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], gas, frictionFactor[i]);

                        Cell c8 = pipe_data.getCell(13, i + 1);
                        facilityNames[i] = c8.getContents();
                    }
                } else { //过滤器
                    legs[i] = new Filter(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], gas);

                    Cell c8 = pipe_data.getCell(13, i + 1);
                    facilityNames[i] = c8.getContents();
                }
            }

            //离心压缩机
            if (type[i].equals("CentCompressor")) {
                Cell c9 = pipe_data.getCell(13, i + 1);
                facilityNames[i] = c9.getContents();
                boolean isUsed = false;
                for (int j = 0; j < centRowNumber; j++) {
                    Cell c4 = cent_data.getCell(1, j + 1);
                    if (c4.getContents().equals(facilityNames[i])) {
                        Cell c6 = cent_data.getCell(2, j + 1);
                        map.put(facilityNames[i], c6.getContents());

                        NumberCell nc4 = (NumberCell) cent_data.getCell(6, j + 1);
                        double a = nc4.getValue();

                        NumberCell nc5 = (NumberCell) cent_data.getCell(7, j + 1);
                        double b = nc5.getValue();
                        legs[i] = new CentCompressor(C[i][0], C[i][1], a, b);

                        isUsed = true;
                        break;
                    }
                }
                // Reaching here without a match stops reading with an exception that names the
                // missing compressor.
                if (!isUsed) {
                    throw new Exception("离心压缩机" + facilityNames[i] + "不存在.");
                }
            }

            //往复式压缩机
            if (type[i].equals("ReciCompressor")) {
                Cell c9 = pipe_data.getCell(13, i + 1);
                facilityNames[i] = c9.getContents();
                boolean isUsed = false;
                for (int j = 0; j < reciRowNumber; j++) {
                    Cell c4 = reci_data.getCell(1, j + 1);
                    if (c4.getContents().equals(facilityNames[i])) {
                        Cell c6 = reci_data.getCell(2, j + 1);
                        map.put(facilityNames[i], c6.getContents());

                        NumberCell nc4 = (NumberCell) reci_data.getCell(6, j + 1);
                        double aerfa = nc4.getValue();

                        NumberCell nc5 = (NumberCell) reci_data.getCell(7, j + 1);
                        double D1 = nc5.getValue();

                        NumberCell nc6 = (NumberCell) reci_data.getCell(8, j + 1);
                        double S = nc6.getValue();

                        Cell c7 = reci_data.getCell(9, j + 1);
                        int n = Integer.parseInt(c7.getContents());

                        NumberCell nc7 = (NumberCell) reci_data.getCell(10, j + 1);
                        double N = nc7.getValue();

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

    /*************写****************/

    /**
     * 关于writeExcel请参照JXL父类
     */
    @Override
    public void writeExcel(String fileOutput) throws Exception {
        // i numbers the sheets 0 to 12 in the order they are created, which is also their order in
        // the output file.
        int i =0;
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        try {
            WritableSheet node_data = book.createSheet("节点数据", i++);
            WritableSheet pipe_data = book.createSheet("管道数据", i++);
            WritableSheet well_data = book.createSheet("气井数据", i++);
            WritableSheet supply_data = book.createSheet("气源数据", i++);
            WritableSheet deliv_data = book.createSheet("分输点数据", i++);
            WritableSheet cent_compressor_data = book.createSheet("离心压缩机数据", i++);
            WritableSheet reci_compressor_data = book.createSheet("往复式压缩机数据", i++);
            WritableSheet JQZYZ_data = book.createSheet("集气增压站数据", i++);
            WritableSheet ZDZYD_data = book.createSheet("主动增压点数据", i++);
            WritableSheet ZYCLC_data = book.createSheet("中央处理厂数据", i++);
            WritableSheet valve_data = book.createSheet("阀数据", i++);
            WritableSheet filter_data = book.createSheet("过滤器数据", i++);
            WritableSheet profile_data = book.createSheet("管道沿线参数", i++);

            writeNodeSheet(node_data);
            writePipeSheet(pipe_data);
            writeWellSheet(well_data);
            writeSupplySheet(supply_data);
            writeDeliverySheet(deliv_data);
            writeCentSheet(cent_compressor_data);
            writeReciSheet(reci_compressor_data);
            writeJQZYZSheet(JQZYZ_data);
            writeZDZYDSheet(ZDZYD_data);
            writeZYCLCSheet(ZYCLC_data);
            writeValveSheet(valve_data);
            writeFilterSheet(filter_data);
            writeProfileSheet(profile_data);

            // The workbook is written once, after every sheet has been filled. The finally block
            // closes it even when a sheet method throws, for example on the node flow check.
            book.write();
        } finally {
            book.close();
        }
    }

    /**
     * 写入节点数据，并检查各节点流量的符号是否与所属设施相符
     */
    public void writeNodeSheet(WritableSheet node_data) throws Exception {
        // Row 0 receives the header, so each data row for node i goes to row i + 1.
        writeHead(singlePhaseNodeSheetHead, node_data); //写入表头

        // m is the node count, and flows live at parameters[i + m]. Wells and sources must end
        // with negative flow, delivery points with positive flow, and all other nodes with |flow|
        // ≤ 1e-6 in stored units. For example, a well with flow 0 throws here.
        int m = elevation.length;
        for (int i = 0; i < m; i++) { //节点数据
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {
                if (parameters[i + m] >= 0) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            } else if (belongsTo[i].equals("分输点")) {
                if (parameters[i + m] <= 0) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            } else {
                if (Math.abs(parameters[i + m]) > 1e-6) {
                    throw new Exception("计算条件输入有误，请检查.");
                }
            }

            int j = 0;

            // j steps through columns 0 to 4. The Number and Label constructors take column, row
            // and value in that order.
            Number ns1 = new Number(j++, i + 1, i + 1); //序号
            Label ls = new Label(j++, i + 1, nodeNames[i]); //节点编码
            Number ns2 = new Number(j++, i + 1, parameters[i]); //压力
            // The flow is scaled back by 1e6. The temperature is converted from kelvin to degrees
            // Celsius by subtracting 273.15.
            Number ns3 = new Number(j++, i + 1, parameters[i + m] * 1e6); //流量
            Number ns4 = new Number(j++, i + 1, nodeTemperature[i] - 273.15);//气温
            writeCell(node_data, ns1, ls, ns2, ns3, ns4); //将单元格写入工作表
        }
    }

    /**
     * Lists only Pipe rows, packed into consecutive sheet rows by k regardless of their position
     * among the connections.
     */
    public void writePipeSheet(WritableSheet pipe_data) throws Exception {
        writeHead(therPipeSheetHead, pipe_data);

        int k = 0;
        int m = pipeLength.length;
        for (int i = 0; i < m; i++) { //管段
            int j = 0;
            if (type[i].equals("Pipe")) {
                // Arguments evaluate left to right, so ++k sets the row and the following k reads
                // the same new value. For example, the third pipe goes to row 3 with serial number
                // 3.
                Number ns1 = new Number(j++, ++k, k);//序号
                Label ls1 = new Label(j++, k, pipeNames[i]);//管段编码
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                Number ns5 = new Number(j++, k, nodeTemperature[C[i][0] - 1] - 273.15);//起点气温
                Number ns6 = new Number(j++, k, nodeTemperature[C[i][1] - 1] - 273.15);//末点气温
                Number ns7 = new Number(j++, k, pipeCondensate[i]);//凝析液量
                writeCell(pipe_data, ns1, ls1, ns2, ns3, ns4, ns5, ns6, ns7);
            }
        }
    }

    /**
     * Only wells are listed. The display name comes from map, which readNodeSheet filled for every
     * well, and the reported temperature is the input supply temperature rather than
     * nodeTemperature.
     */
    public void writeWellSheet(WritableSheet well_data) throws Exception {
        writeHead(wellSheetHead, well_data);

        int k = 0;
        int m = elevation.length;
        for (int i = 0; i < m; i++) { //节点=气井
            int j = 0;
            if (belongsTo[i].equals("气井")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls1 = new Label(j++, k, map.get(nodeNames[i]).toString());//节点名称
                Number ns2 = new Number(j++, k, parameters[i]);//压力
                Number ns3 = new Number(j++, k, parameters[i + m] * 1e6);//流量
                Number ns4 = new Number(j++, k, supplyTemperature[i] - 273.15);//气井供气温度
                writeCell(well_data, ns1, ls1, ns2, ns3, ns4);
            }
        }
    }

    /**
     * Same layout as the well sheet, restricted to source nodes.
     */
    public void writeSupplySheet(WritableSheet supply_data) throws Exception {
        writeHead(supplySheetHead, supply_data);
    
        int k = 0;
        int m = elevation.length;
        for (int i = 0; i < m; i++) { //节点=气源
            int j = 0;
            if (belongsTo[i].equals("气源")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls1 = new Label(j++, k, map.get(nodeNames[i]).toString());//节点名称
                Number ns2 = new Number(j++, k, parameters[i]);//压力
                Number ns3 = new Number(j++, k, parameters[i + m] * 1e6);//流量
                Number ns4 = new Number(j++, k, supplyTemperature[i] - 273.15);//气源供气温度
                writeCell(supply_data, ns1, ls1, ns2, ns3, ns4);
            }
        }
    }

    /**
     * Delivery points report nodeTemperature, because they have no supply temperature.
     */
    public void writeDeliverySheet(WritableSheet deliv_data) throws Exception {
        writeHead(delivSheetHead, deliv_data);

        int k = 0;
        int m = elevation.length;
        for (int i = 0; i < m; i++) { //节点=分输点
            int j = 0;
            if (belongsTo[i].equals("分输点")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls1 = new Label(j++, k, map.get(nodeNames[i]).toString());;//分输点名称
                Number ns2 = new Number(j++, k, parameters[i]);//压力
                Number ns3 = new Number(j++, k, parameters[i + m] * 1e6);//流量
                Number ns5 = new Number(j++, k, nodeTemperature[i] - 273.15);//分输点气温
                writeCell(deliv_data, ns1, ls1, ns2, ns3, ns5);
            }
        }
    }

    /**
     * Centrifugal compressors report the leg's flow and the pressures of their two end nodes,
     * looked up through C.
     */
    public void writeCentSheet(WritableSheet cent_compressor_data) throws Exception {
        writeHead(centCompressorSheetHead, cent_compressor_data);
    
        int k = 0;
        int m = pipeLength.length;
        for (int i = 0; i < m; i++) {  //管段=离心压缩机
            int j = 0;
            if (type[i].equals("CentCompressor")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls = new Label(j++, k, facilityNames[i]);//所属压缩机
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                writeCell(cent_compressor_data, ns1, ls, ns2, ns3, ns4);
            }
        }
    }

    public void writeReciSheet(WritableSheet reci_compressor_data) throws Exception {
        writeHead(reciCompressorSheetHead, reci_compressor_data);

        int k = 0;
        int m = pipeLength.length;
        for (int i = 0; i < m; i++) { //管段=往复式压缩机
            int j = 0;
            if (type[i].equals("ReciCompressor")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls = new Label(j++, k, facilityNames[i]);//所属压缩机
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                writeCell(reci_compressor_data, ns1, ls, ns2, ns3, ns4);
            }
        }
    }

    /**
     * The reminder is reset to "OK" on each call and keeps its warning once any listed compressor
     * triggers it.
     */
    public void writeJQZYZSheet(WritableSheet JQZYZ_data) throws Exception {
        writeHead(JQZYZSheetHead, JQZYZ_data);

        int k = 0;
        JQZYZReminder="OK";

        int m = pipeLength.length;
        for (int i = 0; i < m; i++) { //管段=离心压缩机或往复式压缩机所属的集气增压站
            int j = 0;
            // && short-circuits, so map is only consulted for compressor rows, whose facility
            // codes readPipeSheet guaranteed to be in map. The station is identified by its name
            // with all digits removed, so "JQZYZ3" matches "JQZYZ".
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("JQZYZ")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls1 = new Label(j++, k, map.get(facilityNames[i]).toString());;//站名称
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                writeCell(JQZYZ_data, ns1, ls1, ns2, ns3, ns4);

                // The warning is raised only when the start pressure is strictly above the end
                // pressure. Equal pressures leave "OK".
                if(parameters[C[i][0] - 1]> parameters[C[i][1] - 1]){
                	JQZYZReminder="集气增压站内压缩机的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Same selection and check as the JQZYZ sheet, matching stations whose digit-stripped name is
     * "ZDZYD".
     */
    public void writeZDZYDSheet(WritableSheet ZDZYD_data) throws Exception {
        writeHead(ZDZYDSheetHead, ZDZYD_data);

        int k = 0;
        ZDZYDReminder="OK";

        int m = pipeLength.length;
        for (int i = 0; i < m; i++) { //管段=离心压缩机或往复式压缩机所属的主动增压点
            int j = 0;
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZDZYD")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls1 = new Label(j++, k, map.get(facilityNames[i]).toString());;//站名称
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                writeCell(ZDZYD_data, ns1, ls1, ns2, ns3, ns4);

                if(parameters[C[i][0] - 1]> parameters[C[i][1] - 1]){
                	ZDZYDReminder="主动增压点的压缩机的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Same selection and check, matching stations whose digit-stripped name is "ZYCLC".
     */
    public void writeZYCLCSheet(WritableSheet ZYCLC_data) throws Exception {
        writeHead(ZYCLCSheetHead, ZYCLC_data);

        int k = 0;
        ZYCLCReminder="OK";

        int m = pipeLength.length;
        for (int i = 0; i < m; i++) { //管段=离心压缩机或往复式压缩机所属的中央处理厂
            int j = 0;
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor")) && map.get(facilityNames[i]).toString().replaceAll("[0-9]", "").equals("ZYCLC")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls1 = new Label(j++, k, map.get(facilityNames[i]).toString());;//站名称
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                writeCell(ZYCLC_data, ns1, ls1, ns2, ns3, ns4);

                if(parameters[C[i][0] - 1]> parameters[C[i][1] - 1]){
                	ZYCLCReminder="中央处理厂内压缩机的方向与假设方向相反";
                }
            }
        }
    }

    /**
     * Valves report flow together with the pressures and Celsius temperatures of both end nodes.
     */
    public void writeValveSheet(WritableSheet valve_data) throws Exception {
        writeHead(valveSheetHead, valve_data);

        int k = 0;
        int m = pipeLength.length;
        for (int i = 0; i < m; i++) { //管段=阀
            int j = 0;
            if (type[i].equals("Valve")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls = new Label(j++, k, facilityNames[i]);//阀名称
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                Number ns5 = new Number(j++, k, nodeTemperature[C[i][0] - 1] - 273.15);//起始端气温
                Number ns6 = new Number(j++, k, nodeTemperature[C[i][1] - 1] - 273.15);//末站气温

                writeCell(valve_data, ns1, ls, ns2, ns3, ns4, ns5, ns6);
            }
        }
    }

    /**
     * The reminder is reset to "OK" on each call. Unlike the compressor checks, a filter warns
     * when its start pressure is below its end pressure.
     */
    public void writeFilterSheet(WritableSheet filter_data) throws Exception {
        writeHead(filterSheetHead, filter_data);

        int k = 0;
        filterReminder="OK";
        
        int m = pipeLength.length;
        for (int i = 0; i < m; i++) { //管段=过滤器
            int j = 0;
            if (type[i].equals("Filter")) {
                Number ns1 = new Number(j++, ++k, k);
                Label ls1 = new Label(j++, k, facilityNames[i]);//过滤器名称
                Number ns2 = new Number(j++, k, legs[i].getFlow() * 1e6);//流量
                Number ns3 = new Number(j++, k, parameters[C[i][0] - 1]);//起点压力
                Number ns4 = new Number(j++, k, parameters[C[i][1] - 1]);//末点压力
                Number ns5 = new Number(j++, k, nodeTemperature[C[i][0] - 1] - 273.15);//起始端气温
                Number ns6 = new Number(j++, k, nodeTemperature[C[i][1] - 1] - 273.15);//末站气温
                writeCell(filter_data, ns1, ls1, ns2, ns3, ns4, ns5, ns6);
                
                if(parameters[C[i][0] - 1]< parameters[C[i][1] - 1]){
                	filterReminder="过滤器的方向与假设方向相反";
                }
            }
        }

    }

    /**
     * Each pipe gets its own DividedComputation, whose getProfile fills the five profile arrays
     * read below. Each array needs at least pipeSegment + 1 entries.
     */
    public void writeProfileSheet(WritableSheet profile_data) throws Exception {
        writeHead(singlePhaseProfileSheetHead, profile_data);

        // k is the number of data rows already written. For example, pipes with 4 and 2 segments
        // fill rows 1 to 5, then rows 6 to 8.
        int k = 0;//实际记录行号
        for (int i = 0; i < pipeNames.length; i++) { //管段
            if (type[i].equals("Pipe")) { //管段指的是实管段，而不是等效管段
                DividedComputation divide = new DividedComputation();
                divide.getProfile(parameters[C[i][0] - 1], parameters[C[i][1] - 1], nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], innerDiameter[i], pipeLength[i], thickness[i], absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], ambiTemperature[i], heatTransfer[i], pipeSegment[i], gas, frictionFactor[i], legs[i]);
                // There are segment + 1 points per pipe, so both ends are included, and the serial
                // number restarts at 1 for each pipe.
                for (int j = 0; j < pipeSegment[i] + 1; j++) {
                    Number ns1 = new Number(0, k + (j + 1), j + 1); //序号
                    Label ls = new Label(1, k + (j + 1), pipeNames[i]);
                    Number ns2 = new Number(2, k + (j + 1), divide.getLengProfile()[j]); //长度
                    Number ns3 = new Number(3, k + (j + 1), divide.getElevProfile()[j]); //高程
                    Number ns4 = new Number(4, k + (j + 1), divide.getPresProfile()[j]); //压力
                    Number ns5 = new Number(5, k + (j + 1), divide.getFlowProfile()[j]); //流量
                    Number ns6 = new Number(6, k + (j + 1), divide.getTempProfile()[j]); //气温

                    writeCell(profile_data, ns1, ls, ns2, ns3, ns4, ns5, ns6);
                }
                // Moves past this pipe's rows so the next pipe starts directly below them.
                k += pipeSegment[i] + 1;
            }
        }
    }


    /**************getters and setters******************/

    public FrictionFactor[] getFrictionFactor() {
        // Returns the field itself, so changes a caller makes to the array are seen by the write
        // methods.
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
     * Raw Map, filled by readNodeSheet and readPipeSheet. The write methods read its values back
     * through toString().
     */
    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

}
