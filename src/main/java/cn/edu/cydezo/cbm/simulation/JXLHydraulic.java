/*
 * Reads a gas network case from an Excel workbook with JExcelAPI and builds a gas model, a pair of
 * pressure and flow slots for each node, and one leg object for each pipe row. It then writes node
 * and leg results to a new workbook with one result sheet per kind of element. readExcel must run
 * first, and in the order fluid, node, pipe, because the pipe reader needs the gas, ambient
 * temperature, node names, elevations and map that the first two build. The writers only read
 * parameters and each leg's flow, so whatever fills them between reading and writing decides the
 * output. Node rows and pipe rows are linked through the 1-based node numbers stored in C. The map
 * links node and facility names to the names shown in the result sheets.
 */
package cn.edu.cydezo.cbm.simulation;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.CentCompressor;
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
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 以Excel表格读入水力计算所需的数据，并将计算结果写入Excel表格。
 */
public class JXLHydraulic extends JXL implements Name {
    /**
     * Holds one friction model per pipe row, at the same index as legs. It is set only for Pipe
     * and Valve rows whose formula name matches a listed case, and is null for every other row.
     */
    private FrictionFactor[] frictionFactor;//摩阻系数
    /**
     * Holds one leg per pipe row, at the same index as type, C and facilityNames. A row whose type
     * matches none of the known kinds stays null; the writers call getFlow only on rows of known
     * types.
     */
    private Leg[] legs;                     //路径

    /**
     * Built once from the fluid sheet and passed to every PipeGas, Valve and Filter leg.
     */
    private Gas gas;
    /**
     * Holds two kinds of string keys. Node names of wells, sources and delivery points map to
     * their device names, and compressor facility names map to their station names. The writers
     * use both to label rows and to group compressors by station.
     */
    private Map map;         //关联设备，然后将计算结果反馈到设备上

    //1、导入：从Excel表格读取计算数据
    @Override
    public void readExcel(String fileInput) throws Exception {
        // The five input sheets are looked up by their exact tab names.
        Workbook book = Workbook.getWorkbook(new File(fileInput));
        Sheet fluidSheet = book.getSheet("流体参数");
        Sheet nodeSheet = book.getSheet("节点数据");
        Sheet pipeSheet = book.getSheet("管段连接");
        Sheet centSheet = book.getSheet("离心压缩机数据");
        Sheet reciSheet = book.getSheet("往复式压缩机数据");

        // This order matters: readPipeSheet uses the gas, ambient temperature, nodeNames,
        // elevation and map that the two calls before it set up.
        readFluidSheet(fluidSheet);
        readNodeSheet(nodeSheet);
        readPipeSheet(pipeSheet, centSheet, reciSheet);

        // The workbook is closed only after every Cell has been read from it.
        book.close();
    }

    //（2）从流体参数表中读取流体参数
    public void readFluidSheet(Sheet fluidSheet) {
        // Exactly 25 mole fractions are read, all from row index 1, the row below the header.
        component = new double[25];            //气体组分.

        /*获取气体摩尔分数*/
        for (int i = 0; i < 25; i++) {
            // getCell takes the column first, then the row, so i + 2 walks across the row:
            // component[0] comes from column 2 and component[24] from column 26.
            Cell cell1 = fluidSheet.getCell(i + 2, 1);
            // An empty or non-numeric cell makes parseDouble throw NumberFormatException, which
            // aborts the whole read.
            component[i] = Double.parseDouble(cell1.getContents());
        }

        /*获取气体动粘度*/
        Cell cell2 = fluidSheet.getCell(27, 1);
        // The viscosity sits in column 27, right after the last mole fraction.
        gasViscosity = Double.parseDouble(cell2.getContents());

        /*获取外界温度*/
        Cell cell3 = fluidSheet.getCell(28, 1);
        // The writers report this value minus 273.15, so the cell is read as kelvin.
        ambientTemperature = Double.parseDouble(cell3.getContents());

        // Built only after both scalars are parsed, and it must exist before readPipeSheet builds
        // the legs.
        gas = new Gas(component, gasViscosity);     //构建Gas类型的对象

    }

    //（3）从节点数据表中读取节点数据
    public void readNodeSheet(Sheet nodeSheet) {
        // Row 0 is the header, so n = rows − 1, and every node-sized array uses this n.
        int nodeRowNumber = nodeSheet.getRows() - 1;
        double[] pressure = new double[nodeRowNumber];                  //节点压力
        double[] flow = new double[nodeRowNumber];                      //节点流量
        elevation = new double[nodeRowNumber];                          //返回节点高程
        // Pressures go in slots 0..n−1 and flows in slots n..2n−1. For example, with n = 4, node 2
        // keeps its pressure at index 2 and its flow at index 6.
        parameters = new double[2 * nodeRowNumber];  //根据类型获取parameters，压力和流量
        // For each node, stores the index into parameters of the value that is not given: the flow
        // slot i + n when pressure is fixed, or the pressure slot i when flow is fixed.
        indexOfUnknown = new int[nodeRowNumber];                         //求得指标矢量
        nodeNames = new String[nodeRowNumber];                          //获取节点名字
        belongsTo = new String[nodeRowNumber];                          //获取节点归属，气井、气源、管道或分输点，便于气井产生的气量等的结果在原表格中显示
        mode = new String[nodeRowNumber];                               //获取节点赋值方式，压力赋值方式或流量赋值方式
        // A fresh map is created on each read, and readPipeSheet later adds compressor entries to
        // this same map.
        map = new HashMap();      //创建Map

        // Sheet row i + 1 becomes node i, which C later refers to as node number i + 1.
        for (int i = 0; i < nodeRowNumber; i++) {
            //获取节点的名字和归属
            Cell cell1 = nodeSheet.getCell(1, i + 1);
            nodeNames[i] = cell1.getContents();
            Cell cell2 = nodeSheet.getCell(2, i + 1);
            belongsTo[i] = cell2.getContents();
            //将节点名和节点所属设备的真实名字放到Map当中，以备后用
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源") | belongsTo[i].equals("分输点")) {
                Cell cell3 = nodeSheet.getCell(3, i + 1);
                map.put(nodeNames[i], cell3.getContents());
                Cell cell4 = nodeSheet.getCell(6, i + 1);
                // Elevation is read from column 6 only for these three kinds and for pipe nodes; a
                // node of any other kind keeps elevation 0.
                elevation[i] = Double.parseDouble(cell4.getContents());     //出站节点的高程，
            }
            if (belongsTo[i].equals("管道")) {
                Cell cell5 = nodeSheet.getCell(6, i + 1);
                elevation[i] = Double.parseDouble(cell5.getContents());     //管道节点的高程
            }
            // Column 9 chooses which of the two values the row supplies.
            Cell cell6 = nodeSheet.getCell(9, i + 1);
            mode[i] = cell6.getContents();
            // A mode other than the two exact strings fills neither slot, and indexOfUnknown[i]
            // keeps its default of 0.
            switch (mode[i]) {
                case "Pressure":        //选择压力
                    Cell cell7 = nodeSheet.getCell(7, i + 1);
                    parameters[i] = Double.parseDouble(cell7.getContents());    //压力单位：MPa
                    // For example, with n = 5, a pressure-fixed node 2 has its unknown at index 7.
                    indexOfUnknown[i] = i + nodeRowNumber;              //知道了压力，未知变量为流量
                    break;
                case "Flow":            //选择流量
                    Cell cell8 = nodeSheet.getCell(8, i + 1);
                    // Flow is scaled by 1e-6, so a cell value of 2000000 is stored as 2.0; the
                    // writers multiply by 1e6 to undo this.
                    parameters[i + nodeRowNumber] = Double.parseDouble(cell8.getContents()) * 1e-6;
                    indexOfUnknown[i] = i;                            //知道了流量，未知变量为压力
                    break;
            }

        }             //读取完所有节点的参数信息，其中包括节点名称，所属设备（用来获取设备的真实名称，例如J1、J3），已知压力或流量；

        // These copies are taken before any guesses are written, so each holds only the given
        // values, with 0 in the unknown slots. The averages below include those zeros.
        System.arraycopy(parameters, 0, pressure, 0, nodeRowNumber);
        System.arraycopy(parameters, nodeRowNumber, flow, 0, nodeRowNumber); //流量，Pt和Qt
        // j counts every node, so the k-th node gets an offset of k × 0.25 whichever kind of
        // unknown it has. For example, three nodes get guesses at the average plus 0, 0.25 and
        // 0.5, in node order.
        int j = 0;
        for (int i = 0; i < nodeRowNumber; i++) {     //为未知量赋初值
            if (mode[i].equals("Pressure")) {
                // The growing offset makes starting guesses of the same kind differ from one
                // another.
                parameters[i + nodeRowNumber] = MyMath.average(flow) + (j++) * 0.25;  //考虑初值
            } else {
                // Any node whose mode is not "Pressure" lands here and gets a pressure guess,
                // including nodes with an unrecognised mode.
                parameters[i] = MyMath.average(pressure) + (j++) * 0.25;    //未知压力的初值
            }

        }
    }

    //（4）从管段连接表中读取管段数据
    public void readPipeSheet(Sheet pipeSheet, Sheet centSheet, Sheet reciSheet) throws Exception {
        // Row 0 of each of the three sheets is a header, so it is left out of each count.
        int pipeRowNumber = pipeSheet.getRows() - 1;
        int centRowNumber = centSheet.getRows() - 1;                  //所有离心压缩机的个数
        int reciRowNumber = reciSheet.getRows() - 1;                  //所有往复压缩机的个数
        innerDiameter = new double[pipeRowNumber];                    //返回内径，单位为m
        pipeLength = new double[pipeRowNumber];                       //返回管长，单位为m
        absoRoughness = new double[pipeRowNumber];                    //绝对粗糙度，单位为m
        // Because node numbers start at 1, a value of 0 means that end has not been matched yet.
        C = new int[pipeRowNumber][2];                      //C[i][0]和C[i][1]是某一个管段两端的节点号（从1开始）
        type = new String[pipeRowNumber];                            //管段类型描述
        facilityNames = new String[pipeRowNumber];
        pipeNames = new String[pipeRowNumber];                       //管段名字
        frictionFactor = new FrictionFactor[pipeRowNumber];
        legs = new Leg[pipeRowNumber];

        for (int i = 0; i < pipeRowNumber; i++) {
            //获取管段名字和类型，准备构建路径对象
            Cell cell1 = pipeSheet.getCell(1, i + 1);
            pipeNames[i] = cell1.getContents();
            Cell cell2 = pipeSheet.getCell(2, i + 1);
            type[i] = cell2.getContents();

            //匹配管段的两端的节点号，为下一步构建管段对象做准备
            Cell cell3 = pipeSheet.getCell(3, i + 1);                   //节点1信息
            Cell cell4 = pipeSheet.getCell(4, i + 1);                   //节点2信息
            // A linear search over the node names that stops once both ends are matched. A name
            // that matches no node leaves 0 in C.
            for (int j = 0; j < nodeNames.length; j++) {
                if (cell3.getContents().equals(nodeNames[j]))
                    C[i][0] = j + 1;
                if (cell4.getContents().equals(nodeNames[j]))
                    C[i][1] = j + 1;
                if (C[i][0] != 0 & C[i][1] != 0)
                    break;                                              //退出循环
            }

            // Pipe, Valve and Filter rows share the length and diameter columns. Compressor rows
            // keep 0 for length, diameter and roughness.
            if (type[i].equals("Pipe") | type[i].equals("Valve") | type[i].equals("Filter")) {
                Cell cell5 = pipeSheet.getCell(5, i + 1);               //管段长度
                pipeLength[i] = Double.parseDouble(cell5.getContents());
                //返回内径
                Cell cell6 = pipeSheet.getCell(6, i + 1);
                innerDiameter[i] = Double.parseDouble(cell6.getContents());
                if (type[i].equals("Pipe") | type[i].equals("Valve")) {
                    //绝对粗糙度，单位为m
                    Cell cell7 = pipeSheet.getCell(7, i + 1);
                    absoRoughness[i] = Double.parseDouble(cell7.getContents());
                    //获取摩阻系数计算公式
                    Cell cell8 = pipeSheet.getCell(8, i + 1);
                    // An unlisted formula name matches no case, so frictionFactor[i] stays null
                    // and is passed to the leg as null.
                    switch (cell8.getContents()) {
                        case "Colebrook":
                            frictionFactor[i] = new FrictionFactorColebrook(innerDiameter[i], absoRoughness[i]);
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
                        case "FormerSU":
                            frictionFactor[i] = new FrictionFactorFormerSU(innerDiameter[i], absoRoughness[i]);
                            break;
                    }
                    if (type[i].equals("Pipe")) {      //管段路径
                        // C − 1 turns the 1-based node numbers into elevation indices. An
                        // unmatched end (0) gives index −1, which throws
                        // ArrayIndexOutOfBoundsException.
                        legs[i] = new PipeGas(C[i][0], C[i][1], pipeLength[i], innerDiameter[i], absoRoughness[i],
                                elevation[C[i][0] - 1], elevation[C[i][1] - 1], ambientTemperature, gas, frictionFactor[i]);
                    } else {                                //阀门路径
                        // Valve takes the diameter before the length, the reverse of PipeGas.
                        legs[i] = new Valve(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas, frictionFactor[i]);
                        Cell cell9 = pipeSheet.getCell(9, i + 1);
                        facilityNames[i] = cell9.getContents();
                    }
                } else {                              //过滤器路径
                    // A filter gets no roughness or friction model.
                    legs[i] = new Filter(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambientTemperature, gas);
                    Cell cell9 = pipeSheet.getCell(9, i + 1);
                    facilityNames[i] = cell9.getContents();
                }
            }

            //对于压缩机，生成“路径”
            if (type[i].equals("CentCompressor")) {
                Cell cell9 = pipeSheet.getCell(9, i + 1);
                facilityNames[i] = cell9.getContents();
                boolean isUsed = false;
                // Searches column 1 of the centrifugal sheet; the break means the first matching
                // row wins.
                for (int j = 0; j < centRowNumber; j++) {
                    Cell cell10 = centSheet.getCell(1, j + 1);
                    if (cell10.getContents().equals(facilityNames[i])) {
                        Cell cell11 = centSheet.getCell(2, j + 1);
                        // The station name from column 2 is stored under the facility name. The
                        // station writers later strip its digits to group compressors.
                        map.put(facilityNames[i], cell11.getContents());      //Map赋值
                        Cell cell12 = centSheet.getCell(6, j + 1);
                        double coeffA = Double.parseDouble(cell12.getContents());        //系数A
                        Cell cell13 = centSheet.getCell(7, j + 1);
                        double coeffB = Double.parseDouble(cell13.getContents());        //系数B
                        // Coefficients A and B come from columns 6 and 7.
                        legs[i] = new CentCompressor(C[i][0], C[i][1], coeffA, coeffB);
                        isUsed = true;
                        break;
                    }
                }
                // A facility name that is not found aborts the read, with a message naming the
                // facility.
                if (!isUsed) {
                    throw new Exception("离心压缩机" + facilityNames[i] + "不存在.");
                }
            }
            if (type[i].equals("ReciCompressor")) {
                Cell cell14 = pipeSheet.getCell(9, i + 1);
                facilityNames[i] = cell14.getContents();
                boolean isUsed = false;
                // This loop has no break, so if several rows share the name, the last matching row
                // sets both the map entry and the leg.
                for (int j = 0; j < reciRowNumber; j++) {
                    Cell cell15 = reciSheet.getCell(1, j + 1);
                    if (cell15.getContents().equals(facilityNames[i])) {
                        Cell cell16 = reciSheet.getCell(2, j + 1);
                        map.put(facilityNames[i], cell16.getContents());      //Map赋值

                        Cell cell17 = reciSheet.getCell(6, j + 1);
                        double aerfa = Double.parseDouble(cell17.getContents());         //多变指数
                        Cell cell18 = reciSheet.getCell(7, j + 1);
                        double D1 = Double.parseDouble(cell18.getContents());            //气缸直径
                        Cell cell19 = reciSheet.getCell(8, j + 1);
                        double S = Double.parseDouble(cell19.getContents());             //行程
                        Cell cell20 = reciSheet.getCell(9, j + 1);
                        // The cylinder count goes through parseInt, so a cell such as "2.0" throws
                        // NumberFormatException.
                        int n = Integer.parseInt(cell20.getContents());                  //气缸个数
                        Cell cell21 = reciSheet.getCell(10, j + 1);
                        double N = Double.parseDouble(cell21.getContents());             //机组转速
                        // The leg is built from columns 6 to 10: exponent, bore, stroke, cylinder
                        // count and speed.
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

    //2、导出计算结果
    @Override
    public void writeExcel(String fileOutput) throws Exception {
        // m increments on each createSheet, so the twelve sheets appear at indices 0 to 11 in the
        // order listed.
        int m = 0;
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        // The finally block closes the workbook even if a writer throws, but in that case
        // book.write is skipped.
        try {
            WritableSheet nodeSheet = book.createSheet("节点数据", m++);                    //依次创建计算结果输出sheet
            WritableSheet pipeSheet = book.createSheet("管道数据", m++);
            WritableSheet wellSheet = book.createSheet("气井数据", m++);
            WritableSheet supplySheet = book.createSheet("气源数据", m++);                  //供气点
            WritableSheet deliverySheet = book.createSheet("分输点数据", m++);
            WritableSheet centSheet = book.createSheet("离心压缩机数据", m++);
            WritableSheet reciSheet = book.createSheet("往复式压缩机数据", m++);
            WritableSheet JQZYZSheet = book.createSheet("集气增压站数据", m++);
            WritableSheet ZDZYDSheet = book.createSheet("主动增压点数据", m++);
            WritableSheet ZYCLCSheet = book.createSheet("中央处理厂数据", m++);
            WritableSheet valveSheet = book.createSheet("阀数据", m++);
            WritableSheet filterSheet = book.createSheet("过滤器数据", m++);

            // The node writer runs first and checks flow signs, so bad input throws before any
            // other sheet is filled.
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

            // Content goes to the file only here, after all twelve sheets are filled.
            book.write();
        } finally {
            book.close();
        }
    }

    //（1）在Excel表格中写入节点的计算结果（压力或流量，从已知（压力或流量求解得到））
    public void writeNodeSheet(WritableSheet nodeSheet) throws Exception {
        //1、输出表头
        writeHead(singlePhaseNodeSheetHead, nodeSheet);

        //压力以MPa输出、流量以m^3/day输出
        int n = elevation.length;
        // Sign rule: wells and sources must have a negative flow, delivery points a positive one,
        // and every other node a flow of at least 0. For example, a well flow of −1.5 passes and
        // +1.5 throws; a flow of 0 throws for all three named kinds.
        for (int i = 0; i < n; i++) {
            if (belongsTo[i].equals("气井") | belongsTo[i].equals("气源")) {     //气井和气源读取气量，而分输点是输出气量
                if (parameters[i + n] >= 0)
                    throw new Exception("计算条件输入有误，请检查.");
            } else if (belongsTo[i].equals("分输点")) {
                if (parameters[i + n] <= 0)
                    throw new Exception("计算条件输入有误，请检查.");
            } else {
                if (parameters[i + n] < 0)
                    throw new Exception("计算条件输入有误，请检查.");
            }
            // k walks columns 0 to 4, and row i + 1 keeps row 0 for the header.
            int k = 0;
            Number number1 = new Number(k++, i + 1, i + 1);                   //编号
            Label label = new Label(k++, i + 1, nodeNames[i]);        //节点名称
            Number number2 = new Number(k++, i + 1, parameters[i]);          //节点压力 ,单位MPa
            // Multiplying by 1e6 undoes the read scaling, so 2.0 is written as 2000000.
            Number number3 = new Number(k++, i + 1, parameters[i + n] * 1e6);  //节点流量 ,单位m^3/day
            // Converts kelvin to Celsius, so 293.15 is written as 20.
            Number number4 = new Number(k++, i + 1, ambientTemperature - 273.15);   //气体温度

            writeCell(nodeSheet, number1, label, number2, number3, number4);
        }
    }

    //（2）在Excel表格中写入管道的计算结果
    public void writePipeSheet(WritableSheet pipeSheet) throws Exception {
        //1、输出表头
        writeHead(hydrPipeSheetHead, pipeSheet);

        // pipeCount serves as both the serial number and the row, so Pipe rows are packed from row
        // 1 with no gaps left by other types.
        int pipeCount = 0;
        // n is the number of pipe rows, because pipeLength was sized from the pipe sheet.
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Pipe")) {
                pipeCount++;
                Number number1 = new Number(j++, pipeCount, pipeCount);        //编号
                Label label = new Label(j++, pipeCount, pipeNames[i]);     //管道名称
                // Flow comes from the leg itself, not from the node slots, and gets the same 1e6
                // scaling.
                Number number2 = new Number(j++, pipeCount, legs[i].getFlow() * 1e6);  //某一节点流量 ,单位m^3/day
                // C − 1 turns the end node number into that node's pressure slot in parameters.
                Number number3 = new Number(j++, pipeCount, parameters[C[i][0] - 1]);  //Pin
                Number number4 = new Number(j++, pipeCount, parameters[C[i][1] - 1]);   //Pout
                // Inlet and outlet temperatures are both the ambient value; no temperature change
                // along the pipe is written.
                Number number5 = new Number(j++, pipeCount, ambientTemperature - 273.15);    //Tin
                Number number6 = new Number(j++, pipeCount, ambientTemperature - 273.15);    //Tout

                writeCell(pipeSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }
    }

    //（3）在Excel表格中写入气井的计算结果
    public void writeWellSheet(WritableSheet wellSheet) throws Exception {
        //1、输出表头
        writeHead(wellSheetHead, wellSheet);

        // Packs well rows from row 1 using their own counter, independent of node order.
        int wellCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("气井")) {
                wellCount++;
                Number number1 = new Number(j++, wellCount, wellCount);                     //编号
                // The label is the device name stored for this node in readNodeSheet, not the node
                // name.
                Label label = new Label(j++, wellCount, map.get(nodeNames[i]).toString());    //气井名称
                Number number2 = new Number(j++, wellCount, parameters[i]);                      //某一节点压力 ,单位MPa
                Number number3 = new Number(j++, wellCount, parameters[i + n] * 1e6);              //某一节点流量 ,单位m^3/day
                Number number4 = new Number(j++, wellCount, ambientTemperature - 273.15);        //气体温度

                writeCell(wellSheet, number1, label, number2, number3, number4);
            }
        }
    }

    //（4）在Excel表格中写入气源的计算结果
    public void writeSupplySheet(WritableSheet supplySheet) throws Exception {
        //1、输出表头
        writeHead(supplySheetHead, supplySheet);

        // Same packing as the well sheet, but only for source nodes.
        int supplyCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("气源")) {
                supplyCount++;
                Number number1 = new Number(j++, supplyCount, supplyCount);                 //编号
                // The device name comes from the map entry made in readNodeSheet for source nodes.
                Label label = new Label(j++, supplyCount, map.get(nodeNames[i]).toString());  //气源名称
                Number number2 = new Number(j++, supplyCount, parameters[i]);                    //某一节点压力 ,单位MPa
                Number number3 = new Number(j++, supplyCount, parameters[i + n] * 1e6);            //某一节点流量 ,单位m^3/day
                Number number4 = new Number(j++, supplyCount, ambientTemperature - 273.15);      //气体温度

                writeCell(supplySheet, number1, label, number2, number3, number4);
            }
        }
    }

    //（5）在Excel表格中写入分输点的计算结果
    public void writeDeliverySheet(WritableSheet deliverySheet) throws Exception {
        //1、输出表头
        writeHead(delivSheetHead, deliverySheet);

        // Same packing, but only for delivery point nodes.
        int deliveryCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (belongsTo[i].equals("分输点")) {       //需要从map中取数
                deliveryCount++;
                Number number1 = new Number(j++, deliveryCount, deliveryCount);                       //编号
                // Shows the device name from the map rather than the node name.
                Label label = new Label(j++, deliveryCount, map.get(nodeNames[i]).toString());   //分输点名称
                Number number2 = new Number(j++, deliveryCount, parameters[i]);                  //某一节点压力 ,单位MPa
                Number number3 = new Number(j++, deliveryCount, parameters[i + n] * 1e6);        //某一节点流量 ,单位m^3/day
                Number number4 = new Number(j++, deliveryCount, ambientTemperature - 273.15);   //气体温度

                writeCell(deliverySheet, number1, label, number2, number3, number4);
            }
        }
    }

    //（6）在Excel表格中写入离心压缩机的计算结果
    public void writeCentSheet(WritableSheet centSheet) throws Exception {
        //1、输出表头
        writeHead(centCompressorSheetHead, centSheet);

        // Packs centrifugal compressor rows in pipe-row order.
        int centCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("CentCompressor")) {
                centCount++;
                Number number1 = new Number(j++, centCount, centCount);                 //编号
                // The label is the facility name from column 9, not the station name.
                Label label = new Label(j++, centCount, facilityNames[i]);   //离心压缩机名称
                Number number2 = new Number(j++, centCount, legs[i].getFlow() * 1e6);       //某一节点流量 ,单位m^3/day
                Number number3 = new Number(j++, centCount, parameters[C[i][0] - 1]);    //Pin
                Number number4 = new Number(j++, centCount, parameters[C[i][1] - 1]);    //Pout

                writeCell(centSheet, number1, label, number2, number3, number4);
            }
        }
    }

    //（7）在Excel表格中写入往复式压缩机的计算结果
    public void writeReciSheet(WritableSheet reciSheet) throws Exception {
        //1、输出表头
        writeHead(reciCompressorSheetHead, reciSheet);

        // Packs reciprocating compressor rows in pipe-row order.
        int reciCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("ReciCompressor")) {
                reciCount++;
                Number number1 = new Number(j++, reciCount, reciCount);                 //编号
                Label label = new Label(j++, reciCount, facilityNames[i]);   //往复式压缩机名称
                Number number2 = new Number(j++, reciCount, legs[i].getFlow() * 1e6);       //某一节点流量 ,单位m^3/day
                Number number3 = new Number(j++, reciCount, parameters[C[i][0] - 1]);    //Pin
                Number number4 = new Number(j++, reciCount, parameters[C[i][1] - 1]);    //Pout

                writeCell(reciSheet, number1, label, number2, number3, number4);
            }
        }
    }

    //（8）在Excel表格中写入集气增压站内所有压缩机的计算结果，中间一个提示框
    public void writeJQZYZSheet(WritableSheet JQZYZSheet) throws Exception {
        //1、输出表头
        writeHead(JQZYZSheetHead, JQZYZSheet);

        int JQZYZCount = 0;
        // Cleared before scanning, so a reminder from an earlier write does not carry over.
        JQZYZReminder = null;                  //先刷新
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // Every compressor row has a map entry, because readPipeSheet either stored one or
            // threw. The station name has its digits removed before comparison, so "JQZYZ3"
            // becomes "JQZYZ" and matches.
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && ((map.get(facilityNames[i])).toString().replaceAll("[0-9]", "")).equals("JQZYZ")) {
                JQZYZCount++;
                Number number1 = new Number(j++, JQZYZCount, JQZYZCount);                    //编号
                // The label is the station name, so every compressor in the same station shows the
                // same label.
                Label label = new Label(j++, JQZYZCount, map.get(facilityNames[i]).toString());    //集气增压站 内的压缩机名称
                Number number2 = new Number(j++, JQZYZCount, legs[i].getFlow() * 1e6);       //某一节点流量 ,单位m^3/day
                Number number3 = new Number(j++, JQZYZCount, parameters[C[i][0] - 1]);    //Pin
                Number number4 = new Number(j++, JQZYZCount, parameters[C[i][1] - 1]);   //Pout

                writeCell(JQZYZSheet, number1, label, number2, number3, number4);

                // Set when the inlet pressure is above the outlet pressure. Any single compressor
                // can set it, and later rows never clear it.
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    JQZYZReminder = "集气增压站内压缩机的方向与假设方向相反";
                }
            }
        }

    }

    //（9）在Excel表格中写入主动增压点内所有压缩机的计算结果，中间一个提示框
    public void writeZDZYDSheet(WritableSheet ZDZYDSheet) throws Exception {
        //1、输出表头
        writeHead(ZDZYDSheetHead, ZDZYDSheet);

        int ZDZYDCount = 0;
        // Cleared before scanning so only this write's results decide the reminder.
        ZDZYDReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // The same digit-stripping match as above, here against "ZDZYD".
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && ((map.get(facilityNames[i])).toString().replaceAll("[0-9]", "")).equals("ZDZYD")) {
                ZDZYDCount++;
                Number number1 = new Number(j++, ZDZYDCount, ZDZYDCount);                    //编号
                Label label = new Label(j++, ZDZYDCount, map.get(facilityNames[i]).toString());    //主动增压点 内的压缩机名称
                Number number2 = new Number(j++, ZDZYDCount, legs[i].getFlow() * 1e6);       //某一节点流量 ,单位m^3/day
                Number number3 = new Number(j++, ZDZYDCount, parameters[C[i][0] - 1]);    //Pin
                Number number4 = new Number(j++, ZDZYDCount, parameters[C[i][1] - 1]);   //Pout

                writeCell(ZDZYDSheet, number1, label, number2, number3, number4);

                // Set when the inlet pressure is above the outlet pressure and kept for the rest
                // of the loop.
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    ZDZYDReminder = "主动增压点的压缩机的方向与假设方向相反";
                }
            }
        }

    }

    //（10）在Excel表格中写入中央处理厂内所有压缩机的计算结果，中间一个提示框
    public void writeZYCLCSheet(WritableSheet ZYCLCSheet) throws Exception {
        //1、输出表头
        writeHead(ZYCLCSheetHead, ZYCLCSheet);

        int ZYCLCCount = 0;
        // Cleared before scanning so only this write's results decide the reminder.
        ZYCLCReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            // The same digit-stripping match as above, here against "ZYCLC".
            if ((type[i].equals("CentCompressor") | type[i].equals("ReciCompressor"))
                    && ((map.get(facilityNames[i])).toString().replaceAll("[0-9]", "")).equals("ZYCLC")) {
                ZYCLCCount++;
                Number number1 = new Number(j++, ZYCLCCount, ZYCLCCount);                    //编号
                Label label = new Label(j++, ZYCLCCount, map.get(facilityNames[i]).toString());    //中央处理厂内的压缩机名称
                Number number2 = new Number(j++, ZYCLCCount, legs[i].getFlow() * 1e6);       //某一节点流量 ,单位m^3/day
                Number number3 = new Number(j++, ZYCLCCount, parameters[C[i][0] - 1]);    //Pin
                Number number4 = new Number(j++, ZYCLCCount, parameters[C[i][1] - 1]);   //Pout

                writeCell(ZYCLCSheet, number1, label, number2, number3, number4);

                // Set when the inlet pressure is above the outlet pressure and kept for the rest
                // of the loop.
                if (parameters[C[i][0] - 1] > parameters[C[i][1] - 1]) {
                    ZYCLCReminder = "中央处理厂内压缩机的方向与假设方向相反";
                }
            }
        }

    }

    //（11）在Excel表格中写入阀的计算结果，阀门参数由管道表格中直接给出。
    public void writeValveSheet(WritableSheet valveSheet) throws Exception {
        //1、输出表头
        writeHead(valveSheetHead, valveSheet);

        // Packs valve rows from row 1 in pipe-row order.
        int valveCount = 0;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Valve")) {
                valveCount++;
                Number number1 = new Number(j++, valveCount, valveCount);        //编号
                // The label is the facility name read from column 9 for valve rows.
                Label label = new Label(j++, valveCount, facilityNames[i]);     //阀名称
                Number number2 = new Number(j++, valveCount, legs[i].getFlow() * 1e6);  //某一节点流量 ,单位m^3/day
                Number number3 = new Number(j++, valveCount, parameters[C[i][0] - 1]);  //Pin
                Number number4 = new Number(j++, valveCount, parameters[C[i][1] - 1]);   //Pout
                Number number5 = new Number(j++, valveCount, ambientTemperature - 273.15);    //Tin
                Number number6 = new Number(j++, valveCount, ambientTemperature - 273.15);    //Tout

                writeCell(valveSheet, number1, label, number2, number3, number4, number5, number6);
            }
        }

    }

    //（12）在Excel表格中写入过滤器的计算结果，过滤器参数由管道表格中给出。
    public void writeFilterSheet(WritableSheet filterSheet) throws Exception {
        //1、输出表头
        writeHead(filterSheetHead, filterSheet);

        int filterCount = 0;
        // Cleared before scanning so only this write's results decide the reminder.
        filterReminder = null;
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if (type[i].equals("Filter")) {
                filterCount++;
                Number number1 = new Number(j++, filterCount, filterCount);        //编号
                Label label = new Label(j++, filterCount, facilityNames[i]);     //过滤器名称
                Number number2 = new Number(j++, filterCount, legs[i].getFlow() * 1e6);  //某一节点流量 ,单位m^3/day
                Number number3 = new Number(j++, filterCount, parameters[C[i][0] - 1]);  //Pin
                Number number4 = new Number(j++, filterCount, parameters[C[i][1] - 1]);   //Pout
                Number number5 = new Number(j++, filterCount, ambientTemperature - 273.15);    //Tin
                Number number6 = new Number(j++, filterCount, ambientTemperature - 273.15);    //Tout

                writeCell(filterSheet, number1, label, number2, number3, number4, number5, number6);

                // The opposite test from the compressor sheets: this flags a filter whose outlet
                // pressure is above its inlet pressure.
                if (parameters[C[i][0] - 1] < parameters[C[i][1] - 1]) {
                    filterReminder = "过滤器的方向与假设方向相反";
                }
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
     * Returns the field itself, so changes through the returned array alter the legs the writers
     * read.
     */
    public Leg[] getLegs() {
        return legs;
    }

    /**
     * Any replacement must stay aligned by index with type, C and facilityNames, because the
     * writers index all of them by the same pipe row.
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

    /**
     * Returns the live map that the well, source, delivery and station writers read labels from.
     */
    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
