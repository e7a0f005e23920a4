/*
 * Loads a gas–liquid pipe network from an Excel workbook with the JXL library and writes computed
 * network results to a new workbook. readExcel fills fields inherited from JXL sheet by sheet,
 * then builds one PipeBeggsBrill per pipe from the parsed Gas and Liquid, so reading must finish
 * before any write method runs. The array parameters is the shared state: its first half holds
 * node pressures in Pa and its second half node flows. The write methods read it back together
 * with legs, C and the name arrays. writeExcel creates six result sheets and fills each in turn.
 */
package cn.edu.cydezo.cbm.zhoushiwei.data;

import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.DividedComputationTwoPhase;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.Gas;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.Liquid;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.MyMath;
import cn.edu.cydezo.cbm.zhoushiwei.hydraulicmodel.PipeBeggsBrill;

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
 * 管网的输入输出流
 */

public class JXLLiquid extends JXL implements Name{
    /**
     * One hydraulic pipe object per row of the pipe sheet, in the same order as pipeNames and C;
     * writePipeSheet and writeProfileSheet read flow and holdup from it.
     */
    private PipeBeggsBrill[] legs;
    private Gas gas;
    private Liquid liquid;
    /**
     * Maps each well, source or delivery-point node name to the text in column 3 of its node row;
     * the well, source and delivery result sheets use it as the row label.
     */
    private Map map;

    public JXLLiquid(){}

    @Override
    public void readExcel(String fileInput) throws Exception {
        // The sheets are read in a fixed order because the pipe sheet needs nodeNames and
        // elevation from the node sheet, and gas, liquid and ambientTemperature from the first two
        // sheets.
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
     * Reads row 1 only: columns 2 to 26 hold the 25 gas component values, column 27 the gas
     * viscosity and column 28 the ambient temperature, which the writers turn into Celsius by
     * subtracting 273.15.
     */
    public void readGasSheet(Sheet gasSheet){
        component = new double[25];
        for (int i = 0; i < 25; i++) {
            Cell cell1 = gasSheet.getCell(i+2,1);
            component[i] = Double.parseDouble(cell1.getContents());
        }
        Cell cell2 = gasSheet.getCell(27,1);
        gasViscosity = Double.parseDouble(cell2.getContents());
        Cell cell3 = gasSheet.getCell(28,1);
        ambientTemperature = Double.parseDouble(cell3.getContents());
        gas = new Gas(component, gasViscosity);
    }

    /**
     * Reads density, viscosity and surface tension from columns 2 to 4 of row 1 and wraps them in
     * one Liquid that every pipe leg shares.
     */
    public void readLiquidSheet(Sheet liquidSheet) {
        Cell cell1 = liquidSheet.getCell(2,1);
        liquidDensity = Double.parseDouble(cell1.getContents());
        Cell cell2 = liquidSheet.getCell(3,1);
        liquidViscosity = Double.parseDouble(cell2.getContents());
        Cell cell3 = liquidSheet.getCell(4,1);
        liquidSurTension = Double.parseDouble(cell3.getContents());
        liquid = new Liquid(liquidDensity, liquidViscosity, liquidSurTension);
    }

    /**
     * Row 0 is a header, so there are n = rows − 1 nodes. parameters has 2n slots: index i is the
     * pressure of node i in Pa and index i+n is its flow. The mode column (10) says which of the
     * two is given, and indexOfUnknown[i] records the slot of the other one; with n = 3, a
     * Pressure node 1 gets index 4.
     */
    public void readNodeSheet(Sheet nodeSheet){
        int nodeRowNumber = nodeSheet.getRows()-1;
        double[] pressure = new double[nodeRowNumber];
        double[] flow = new double[nodeRowNumber];
        elevation = new double[nodeRowNumber];
        gasContentIn = new double[nodeRowNumber];
        gasContentOut = new double[nodeRowNumber];
        parameters = new double[2*nodeRowNumber];
        indexOfUnknown = new int[nodeRowNumber];
        nodeNames = new String[nodeRowNumber];
        belongsTo = new String[nodeRowNumber];
        mode = new String[nodeRowNumber];
        map = new HashMap();
        for (int i = 0; i < nodeRowNumber; i++) {
            Cell cell1 = nodeSheet.getCell(1,i+1);
            nodeNames[i] = cell1.getContents();
            Cell cell2 = nodeSheet.getCell(2,i+1);
            belongsTo[i] = cell2.getContents();
            // Only wells, sources and delivery points get a map entry, and only wells and sources
            // read an inlet gas content from column 7. Node types other than these three and 管道
            // keep elevation 0.
            if(belongsTo[i].equals("气井") | belongsTo[i].equals("气源") | belongsTo[i].equals("分输点")){
                Cell cell3 = nodeSheet.getCell(3,i+1);
                map.put(nodeNames[i] ,cell3.getContents());
                if(belongsTo[i].equals("气井") | belongsTo[i].equals("气源")){
                    Cell cell4 = nodeSheet.getCell(6,i+1);
                    elevation[i] = Double.parseDouble(cell4.getContents());
                    Cell cell5 = nodeSheet.getCell(7,i+1);
                    gasContentIn[i] = Double.parseDouble(cell5.getContents());
                }else{
                    Cell cell6 = nodeSheet.getCell(6,i+1);
                    elevation[i] = Double.parseDouble(cell6.getContents());
                }
            }
            if(belongsTo[i].equals("管道")){
                Cell cell7 = nodeSheet.getCell(6,i+1);
                elevation[i] = Double.parseDouble(cell7.getContents());
            }
            Cell cell8 = nodeSheet.getCell(10,i+1);
            mode[i] = cell8.getContents();
            switch (mode[i]){
                case "Pressure":
                    Cell cell9 = nodeSheet.getCell(8,i+1);
                    // The sheet gives pressure in MPa, and multiplying by 1e6 stores Pa; every
                    // writer multiplies by 1e-6 to report MPa again.
                    parameters[i] = Double.parseDouble(cell9.getContents())*1e6;
                    indexOfUnknown[i] = i+nodeRowNumber;
                    break;
                case "Flow":
                    Cell cell10 = nodeSheet.getCell(9,i+1);
                    parameters[i+nodeRowNumber] = Double.parseDouble(cell10.getContents());
                    indexOfUnknown[i] = i;
                    break;
            }
        }
        // These copies still hold zero in every unknown slot, so those zeros go into the averages
        // used below.
        System.arraycopy(parameters,0,pressure,0,nodeRowNumber);
        System.arraycopy(parameters,nodeRowNumber,flow,0,nodeRowNumber);
        // Gives every unknown a starting guess that differs per node. j counts nodes across both
        // modes, so with three nodes the guesses are the average plus 0, plus one step and plus
        // two steps (0.25 for a flow, 200000 Pa for a pressure). Any mode other than Pressure,
        // including one the switch did not match, gets a pressure guess.
        int j = 0;
        for (int i = 0; i < nodeRowNumber; i++) {
            if(mode[i].equals("Pressure")){
                parameters[i + nodeRowNumber] = MyMath.average(flow) + j++*0.25;
            }else{
                parameters[i] = MyMath.average(pressure) + j++*200000;
            }
        }
    }

    /**
     * Row 0 is a header. C stores each pipe's start and end node as 1-based indexes into
     * nodeNames, so 0 means no match has been found yet.
     */
    public void readPipeSheet(Sheet pipeSheet){
        int pipeRowNumber = pipeSheet.getRows()-1;
        innerDiameter = new double[pipeRowNumber];
        pipeLength = new double[pipeRowNumber];
        absoRoughness = new double[pipeRowNumber];
        pipeSegment = new int[pipeRowNumber];
        C = new int[pipeRowNumber][2];
        pipeNames = new String[pipeRowNumber];
        legs = new PipeBeggsBrill[pipeRowNumber];
        for (int i = 0; i < pipeRowNumber; i++) {
            Cell cell1 = pipeSheet.getCell(1,i+1);
            pipeNames[i] = cell1.getContents();
            Cell cell2 = pipeSheet.getCell(2,i+1);
            Cell cell3 = pipeSheet.getCell(3,i+1);
            // The scan stops once both end names are found. A name that is not in nodeNames leaves
            // 0 in C, and elevation[C[i][0]-1] below then throws ArrayIndexOutOfBoundsException.
            for (int j = 0; j < nodeNames.length; j++) {
                if(cell2.getContents().equals(nodeNames[j])){
                    C[i][0] = j+1;
                }
                if(cell3.getContents().equals(nodeNames[j])){
                    C[i][1] = j+1;
                }
                if((C[i][0] !=0 & C[i][1] !=0))
                    break;
            }
            Cell cell4 = pipeSheet.getCell(4,i+1);
            pipeLength[i] = Double.parseDouble(cell4.getContents())*1000;  // km==>m
            Cell cell5 = pipeSheet.getCell(5,i+1);
            innerDiameter[i] = Double.parseDouble(cell5.getContents());
            Cell cell6 = pipeSheet.getCell(6,i+1);
            absoRoughness[i] = Double.parseDouble(cell6.getContents());
            Cell cell7 = pipeSheet.getCell(7,i+1);
            pipeSegment[i] = Integer.parseInt(cell7.getContents());
            // The elevations come from the two end nodes, which is why readNodeSheet must run
            // before this method.
            legs[i] = new PipeBeggsBrill(C[i][0], C[i][1], pipeLength[i], innerDiameter[i],
                    absoRoughness[i], elevation[C[i][0]-1], elevation[C[i][1]-1],
                    ambientTemperature, gas, liquid);
        }
    }

    @Override
    public void writeExcel(String fileOutput) throws Exception {
        int m = 0;
        // Sheet indexes 0 to 5 follow the creation order. The finally block closes the workbook
        // even when a writer throws because of a wrong flow sign.
        WritableWorkbook book = Workbook.createWorkbook(new File(fileOutput));
        try {
            WritableSheet nodeSheet = book.createSheet("节点数据", m++);
            WritableSheet pipeSheet = book.createSheet("管道数据", m++);
            WritableSheet wellSheet = book.createSheet("气井数据", m++);
            WritableSheet supplySheet = book.createSheet("气源数据", m++);
            WritableSheet deliverySheet = book.createSheet("分输点数据", m++);
            WritableSheet profileSheet = book.createSheet("管道沿线参数", m++);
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

    /**
     * Before each node is written, its flow sign is checked against its type: wells and sources
     * need a negative flow, delivery points a positive one, and all other nodes zero or more. The
     * first violation throws and stops the whole write. Each row holds the index, name, pressure
     * in MPa, flow and ambient temperature in Celsius.
     */
    public void writeNodeSheet(WritableSheet nodeSheet) throws Exception {
        writeHead(twoPhaseNodeSheetHead,nodeSheet);
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            if(belongsTo[i].equals("气井") | belongsTo[i].equals("气源")){
                if(parameters[i+n] >= 0)
                    throw new Exception("计算条件输入有误，请检查.");
            }else if (belongsTo[i].equals("分输点")){
                if(parameters[i+n] <= 0)
                    throw new Exception("计算条件输入有误，请检查.");
            }else{
                if(parameters[i+n] < 0)
                    throw new Exception("计算条件输入有误，请检查.");
            }
            int k = 0;
            Number number1 = new Number(k++, i+1, i+1);
            Label label = new Label(k++, i+1, nodeNames[i]);
            Number number2 = new Number(k++, i+1, parameters[i]*1e-6);
            Number number3 = new Number(k++, i+1, parameters[i+n]);
            Number  number4 = new Number(k++, i+1, ambientTemperature - 273.15);
            writeCell(nodeSheet, number1, label, number2, number3, number4);
        }
    }

    public void writePipeSheet(WritableSheet pipeSheet)throws Exception {
        writeHead(liquidPipeSheetHead, pipeSheet);
        int n = pipeLength.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            Number number1 = new Number(j++, i+1, i+1);
            Label label = new Label(j++, i+1, pipeNames[i]);
            Number number2 = new Number(j++, i+1, legs[i].getFlow());
            // C holds 1-based node indexes, so subtracting 1 gives the pressure slot of the start
            // and end nodes, converted here from Pa to MPa.
            Number number3 = new Number(j++, i+1, parameters[C[i][0]-1]*1e-6);
            Number number4 = new Number(j++, i+1, parameters[C[i][1]-1]*1e-6);
            Number number5 = new Number(j++, i+1, legs[i].getHoldUpSlip());
            writeCell(pipeSheet, number1, label, number2, number3, number4, number5);
        }
    }

    public void writeWellSheet(WritableSheet wellSheet)throws Exception {
        writeHead(wellSheetHead, wellSheet);
        // Rows are numbered by a running well count rather than by node index, so wells fill
        // consecutive rows starting at row 1, below the header.
        int wellCount = 0 ;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if(belongsTo[i].equals("气井")) {
                wellCount++;
                Number number1 = new Number(j++, wellCount, wellCount);
                // Every well got a map entry in readNodeSheet, so get finds a value here.
                Label label = new Label(j++, wellCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(j++, wellCount, parameters[i] * 1e-6);
                Number number3 = new Number(j++, wellCount, parameters[i + n]);
                Number number4 = new Number(j++, wellCount, ambientTemperature - 273.15);
                writeCell(wellSheet, number1, label, number2, number3, number4);
            }
        }
    }

    public void writeSupplySheet(WritableSheet supplySheet)throws Exception {
        writeHead(supplySheetHead, supplySheet);
        // Uses the same layout as the well sheet, filtered to source nodes and numbered by their
        // own running count.
        int supplyCount = 0 ;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if(belongsTo[i].equals("气源")) {
                supplyCount++;
                Number number1 = new Number(j++, supplyCount, supplyCount);
                Label label = new Label(j++, supplyCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(j++, supplyCount, parameters[i] * 1e-6);
                Number number3 = new Number(j++, supplyCount, parameters[i + n]);
                Number number4 = new Number(j++, supplyCount, ambientTemperature - 273.15);
                writeCell(supplySheet, number1, label, number2, number3, number4);
            }
        }
    }

    public void writeDeliverySheet(WritableSheet deliverySheet)throws Exception {
        writeHead(delivSheetHead, deliverySheet);
        // Uses the same layout again, filtered to delivery-point nodes.
        int deliveryCount = 0;
        int n = elevation.length;
        for (int i = 0; i < n; i++) {
            int j = 0;
            if(belongsTo[i].equals("分输点")) {
                deliveryCount++;
                Number number1 = new Number(j++, deliveryCount, deliveryCount);
                Label label = new Label(j++, deliveryCount, map.get(nodeNames[i]).toString());
                Number number2 = new Number(j++, deliveryCount, parameters[i] * 1e-6);
                Number number3 = new Number(j++, deliveryCount, parameters[i + n]);
                Number number4 = new Number(j++, deliveryCount, ambientTemperature - 273.15);
                writeCell(deliverySheet, number1, label, number2, number3, number4);
            }
        }
    }

    /**
     * Runs a new DividedComputationTwoPhase for each pipe, using its end-node pressures,
     * gasContentOut values, geometry and leg, then writes pipeSegment+1 points for that pipe.
     * profRowNumber stacks the pipes one below another after the header: a first pipe with 4
     * segments fills rows 1 to 5, and the next pipe starts at row 6.
     */
    public void writeProfileSheet(WritableSheet profileSheet)throws Exception {
        writeHead(twoPhaseProfileSheetHead, profileSheet);
        DividedComputationTwoPhase divide;
        int profRowNumber = 0;
        for (int i = 0; i < pipeNames.length; i++) {
            divide = new DividedComputationTwoPhase();
            divide.getProfile(parameters[C[i][0]-1], parameters[C[i][1]-1],
                    gasContentOut[C[i][0]-1], gasContentOut[C[i][1]-1], innerDiameter[i],
                    pipeLength[i], absoRoughness[i], elevation[C[i][0]-1],
                    elevation[C[i][1]-1], ambientTemperature, pipeSegment[i],
                    gas, liquid, legs[i]);
            for (int j = 0; j < pipeSegment[i]+1; j++) {
                Number number1 = new Number(0, profRowNumber+(j+1),j+1);
                Label label = new Label(1, profRowNumber+(j+1), pipeNames[i]);
                Number number2 = new Number(2, profRowNumber+(j+1),divide.getLengProfile()[j]);
                Number number3 = new Number(3, profRowNumber+(j+1), divide.getElevProfile()[j]);
                Number number4 = new Number(4, profRowNumber+(j+1), divide.getPresProfile()[j]);
                Number number5 = new Number(5, profRowNumber+(j+1), divide.getFlowProfile()[j]);
                Number number6 = new Number(6, profRowNumber+(j+1),divide.getTempProfile()[j]);
                writeCell(profileSheet, number1, label, number2, number3, number4, number5, number6);
            }
            profRowNumber += pipeSegment[i]+1;
        }
    }

    /**
     * Returns the field's own array, so changes the caller makes to it show up in later writes.
     */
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
