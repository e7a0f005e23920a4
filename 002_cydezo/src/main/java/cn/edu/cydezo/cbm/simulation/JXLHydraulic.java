/*
 * Reads a gas-network description from an Excel workbook with the JXL library, builds the gas
 * model and one Leg object per pipe-sheet row, and writes node and leg results to a new workbook.
 * readExcel must run first. Its steps fill the fields in a fixed order: fluid data, then node
 * arrays, then legs, which use both. Node numbers in C are 1-based, so each lookup into elevation
 * or parameters subtracts one. The write methods report whatever parameters and each leg's getFlow
 * hold when writeExcel is called.
 */
package cn.edu.cydezo.cbm.simulation;

import cn.edu.cydezo.cbm.hydraulicmodel.CentCompressor;
import cn.edu.cydezo.cbm.hydraulicmodel.Filter;
import cn.edu.cydezo.cbm.hydraulicmodel.FrictionFactor;
import cn.edu.cydezo.cbm.hydraulicmodel.FrictionFactorColebrook;
import cn.edu.cydezo.cbm.hydraulicmodel.FrictionFactorFormerSU;
import cn.edu.cydezo.cbm.hydraulicmodel.FrictionFactorPanA;
import cn.edu.cydezo.cbm.hydraulicmodel.FrictionFactorPanB;
import cn.edu.cydezo.cbm.hydraulicmodel.FrictionFactorWeymouth;
import cn.edu.cydezo.cbm.hydraulicmodel.Gas;
import cn.edu.cydezo.cbm.hydraulicmodel.Leg;
import cn.edu.cydezo.cbm.hydraulicmodel.PipeGas;
import cn.edu.cydezo.cbm.hydraulicmodel.ReciCompressor;
import cn.edu.cydezo.cbm.hydraulicmodel.Valve;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Keeps all model data as mutable fields shared by the read and write methods. The getters return
 * the field arrays themselves, so a caller's changes to them are what writeExcel later prints.
 */
public class JXLHydraulic {
	
	/**
	 * Stored in kelvin; every output column subtracts 273.15 to print it under a ℃ header.
	 */
	private double ambiTemperature; // 环温
	private double viscosity;		// 流体动力粘度, Pa*s   
	private double[] innerDiameter; // 管段直径, m
	private double[] pipeLength;    // 管段长度, m
	private double[] elevation;     // 节点海拔, m
	private double[] absoRoughness; // 绝对粗糙度
	private double[] component;     // 各组分的含量
	/**
	 * Length is twice the node count n: index i is node i's pressure (node sheet column 5) and
	 * index i+n its flow (column 6).
	 */
	private double[] parameters;    // 已知节点参数
	/**
	 * A node marked "Flow" stores i, its pressure slot in parameters; one marked "Pressure" stores
	 * i+n, its flow slot. For example, with n=4, node 2 marked "Pressure" stores 6. Any other
	 * marker prints a message and leaves the slot at 0.
	 */
	private int[] indexOfUnknown;   // 节点参数未知类型标志
	/**
	 * One row per pipe-sheet row: [0] is the upstream node number and [1] the downstream one, both
	 * 1-based as parsed from the sheet.
	 */
	private int[][] C;              // 管段的拓扑参数
	/**
	 * Selects both the Leg subclass built in readPipeSheet and the output sheet a row goes to:
	 * Pipe, Valve, Filter, CentCompressor or ReciCompressor.
	 */
	private String[] type;			// 管段类型标志
	private String[] nodeNames;		// 节点名称
	/**
	 * Set from pipe-sheet column 9 for every row type except Pipe, so Pipe rows keep null here.
	 */
	private String[] facilityNames; // 设备名称
	private String[] pipeNames;     // 管段名称
	/**
	 * Parallel to the pipe rows; it is set only for Pipe and Valve rows with a recognised formula
	 * name, and stays null otherwise.
	 */
	private FrictionFactor[] frictionFactor;
	/**
	 * Parallel to the pipe rows; an entry stays null when the type is unrecognised or the
	 * compressor name is not found.
	 */
	private Leg[] legs;
	private Gas gas;
	
	/* 从Excel文件获取数据 */
	public void readExcel(String fileInput) {
		// Any failure, such as a missing file or an unparsable cell, is printed and then rethrown
		// wrapped in a RuntimeException.
		try {
			// 打开并选择工作表
			Workbook book = Workbook.getWorkbook( new File(fileInput) );
			Sheet fluidSheet = book.getSheet("流体参数");
			Sheet nodeSheet = book.getSheet("节点参数");
			Sheet pipeSheet = book.getSheet("管段参数");
			Sheet centSheet = book.getSheet("离心压缩机参数");
			Sheet reciSheet = book.getSheet("往复式压缩机参数");
			// Order matters: readPipeSheet passes gas and ambiTemperature into legs and indexes
			// elevation, so both must already be read.
			this.readFluidSheet(fluidSheet);   // 读取流体参数表
			this.readNodeSheet(nodeSheet);     // 读取节点参数表
			this.readPipeSheet(pipeSheet, centSheet, reciSheet);   // 读取管段参数表
			book.close();
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}
	
	/* 读取流体参数表 */
	public void readFluidSheet(Sheet fluidSheet) {
		// 读取流体主要组分含量参数
		component = new double[25];
		// getCell takes (column, row); row 1 columns 2 to 26 hold the 25 component contents. Any
		// non-numeric cell throws NumberFormatException.
		for(int i = 0; i < 25; i++) {
			Cell cell1 = fluidSheet.getCell(i+2, 1);
			component[i] = Double.parseDouble(cell1.getContents());
		}
		
		//读取流体粘度
		Cell cell2 = fluidSheet.getCell(27, 1);
		// Column 27 holds viscosity and column 28 the ambient temperature.
		viscosity = Double.parseDouble(cell2.getContents());
		
		//读取环境温度参数
		Cell cell3 = fluidSheet.getCell(28, 1);
		ambiTemperature = Double.parseDouble(cell3.getContents());
		
		//读取气体状态方程
		gas = new Gas(component, viscosity);
	}
	
	/* 读取节点参数表 */
	public void readNodeSheet(Sheet nodeSheet) {
		// Row 0 is a header, so row i+1 describes node i. For example, 5 rows give 4 nodes and a
		// parameters array of length 8.
		int nodeRowNumber = nodeSheet.getRows() - 1;
		elevation = new double[nodeRowNumber];
		parameters = new double[2*nodeRowNumber];
		indexOfUnknown = new int[nodeRowNumber];
		nodeNames = new String[nodeRowNumber];
		for(int i = 0; i < nodeRowNumber; i++) {
			// 节点名称
			Cell cell1 = nodeSheet.getCell(1, i + 1);
			nodeNames[i] = cell1.getContents();
			
			// 节点海拔
			Cell cell2 = nodeSheet.getCell(4, i + 1);
			elevation[i] = Double.parseDouble(cell2.getContents());
			
			// 节点压力
			Cell cell3 = nodeSheet.getCell(5, i + 1);
			parameters[i]  = Double.parseDouble(cell3.getContents());
			
			// 节点流量
			Cell cell4 = nodeSheet.getCell(6, i + 1);
			parameters[i + nodeRowNumber] = Double.parseDouble(cell4.getContents());
		
			// 节点已知条件类型设置
			Cell cell5 = nodeSheet.getCell(7, i + 1);
			// The marker text must match exactly, including case.
			switch(cell5.getContents()) {
				case "Flow":
					indexOfUnknown[i] = i;
					break;
				case "Pressure":
					indexOfUnknown[i] = i + nodeRowNumber;
					break;
				default:
					System.out.println("条件不足，请完成已知条件的输入.");
			}
		}
	}
	
	/* 读取管段参数表 */
	public void readPipeSheet(Sheet pipeSheet, Sheet centSheet, Sheet reciSheet) {
		// Each count excludes the header row; row j+1 of a sheet is entry j.
		int pipeRowNumber = pipeSheet.getRows() - 1;
		int centRowNumber = centSheet.getRows() - 1;
		int reciRowNumber = reciSheet.getRows() - 1;
		
		innerDiameter = new double[pipeRowNumber];
		pipeLength = new double[pipeRowNumber];
		absoRoughness = new double[pipeRowNumber];
		C = new int[pipeRowNumber][2];
		type = new String[pipeRowNumber];
		facilityNames = new String[pipeRowNumber];
		pipeNames = new String[pipeRowNumber];
		frictionFactor = new FrictionFactor[pipeRowNumber];
		legs = new Leg[pipeRowNumber];
		// Matches any single non-digit character. Removing them keeps only the digits of a node
		// label; the later replaceFirst strips leading zeros, so "N003" becomes "003" and then
		// "3". A label with no nonzero digit leaves "" and Integer.parseInt throws.
		String regEx = "[^0-9]";   // 正则表达式
        Pattern pattern = Pattern.compile(regEx);		
		
		// 读取数据
		for(int i = 0; i < pipeRowNumber; i++) {
			// 读入管段名称,上、下游节点,管段类型
			Cell cell1 = pipeSheet.getCell(1, i + 1);
			pipeNames[i] = cell1.getContents();
			
			Cell cell2 = pipeSheet.getCell(2, i + 1);
			type[i] = cell2.getContents();
			
			// 去掉非数字字符及数字前面多余的0
			Cell cell3 = pipeSheet.getCell(3, i + 1);
			Matcher m3 = pattern.matcher(cell3.getContents());
			String upStream = m3.replaceAll("").trim().replaceFirst("^0*", "");
			// Kept 1-based; lookups such as elevation[C[i][0]-1] convert to array indices.
			C[i][0] = Integer.parseInt(upStream);
			
			Cell cell4 = pipeSheet.getCell(4, i + 1);
			Matcher m4 = pattern.matcher(cell4.getContents());
			String downStream = m4.replaceAll("").trim().replaceFirst("^0*", "");
			C[i][1] = Integer.parseInt(downStream);
			
			// 管段
			// 连续管段、过滤器、阀门的长度、内径
			if(type[i].equals("Pipe") | type[i].equals("Valve") | type[i].equals("Filter")) {

				Cell cell5 = pipeSheet.getCell(5, i + 1);
				pipeLength[i] = Double.parseDouble(cell5.getContents());
				Cell cell6 = pipeSheet.getCell(6, i + 1);
				innerDiameter[i] = Double.parseDouble(cell6.getContents());
				
				// 连续管段、阀门计算摩阻系数
				if(type[i].equals("Pipe") | type[i].equals("Valve")) {
					// 连续管段的绝对粗糙度需在计算摩阻系数之前读入
					if(type[i].equals("Pipe")) {
						Cell cell7 = pipeSheet.getCell(7, i + 1);
						absoRoughness[i] = Double.parseDouble(cell7.getContents());
					}
					
					Cell cell8 = pipeSheet.getCell(8, i + 1);
					// Column 8 names the friction-factor formula. An unrecognised name prints a
					// message and leaves null, which is still passed on to the leg.
					switch(cell8.getContents()) {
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
						case "Colebrook":
							frictionFactor[i] = new FrictionFactorColebrook(innerDiameter[i], absoRoughness[i]);
							break;
						default:
							System.out.println("请选择摩阻系数的计算公式.");
					}
					
					if(type[i].equals("Pipe")) {					
						// Node elevations are looked up by node number minus one. A node number
						// above the node count throws ArrayIndexOutOfBoundsException.
						legs[i] = new PipeGas(C[i][0], C[i][1], pipeLength[i], innerDiameter[i], absoRoughness[i], elevation[C[i][0]-1], 
								elevation[C[i][1]-1], ambiTemperature, gas, frictionFactor[i]);
					} else {
						// The Valve and Filter constructors take diameter before length, the
						// reverse of PipeGas.
						legs[i] = new Valve(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambiTemperature, gas, frictionFactor[i]);
						Cell cell9 = pipeSheet.getCell(9, i + 1);
						facilityNames[i] = cell9.getContents();
					}
					
				// 过滤器
				} else {  
					// Filter rows build no friction factor; their roughness and column 8 are never
					// read.
					legs[i] = new Filter(C[i][0], C[i][1], innerDiameter[i], pipeLength[i], ambiTemperature, gas);
					Cell cell9 = pipeSheet.getCell(9, i + 1);
					facilityNames[i] = cell9.getContents();
				}
			}
			
			// 离心压缩机
			if(type[i].equals("CentCompressor")) {
				// The facility name in column 9 is the key into the compressor sheet.
				Cell cell9 = pipeSheet.getCell(9, i + 1);
				facilityNames[i] = cell9.getContents();
				boolean isUsed = false;
				// A linear search on centrifugal-sheet column 1; the break makes the first
				// matching row win, and columns 2 and 3 supply a and b.
				for(int j = 0; j < centRowNumber; j++) {
					Cell cell10 = centSheet.getCell(1, j + 1);
					if(cell10.getContents().equals(facilityNames[i])) {
						Cell cell11 = centSheet.getCell(2, j + 1);
						double a = Double.parseDouble(cell11.getContents());
						Cell cell12 = centSheet.getCell(3, j + 1);
						double b = Double.parseDouble(cell12.getContents());
						legs[i] = new CentCompressor(C[i][0], C[i][1], a, b);
						isUsed = true;
						break;
					}
				}
				
				// When no row matches, only a message is printed and legs[i] stays null.
				if(!isUsed) {
					System.out.println("离心压缩机" + facilityNames[i] + "不存在.");
				}
			}
			
			// 往复式压缩机
			if(type[i].equals("ReciCompressor")) {
				Cell cell13 = pipeSheet.getCell(9, i + 1);
				facilityNames[i] = cell13.getContents();
				boolean isUsed = false;
				// With no break here, each matching row builds a new leg and the last match
				// overwrites earlier ones.
				for(int j = 0; j < reciRowNumber; j++) {
					Cell cell14 = reciSheet.getCell(1, j + 1);
					if(cell14.getContents().equals(facilityNames[i])) {
						Cell cell15 = reciSheet.getCell(2, j + 1);
						double aerfa = Double.parseDouble(cell15.getContents());
						Cell cell16 = reciSheet.getCell(3, j + 1);
						double D1 = Double.parseDouble(cell16.getContents());
						Cell cell17 = reciSheet.getCell(4, j + 1);
						double S = Double.parseDouble(cell17.getContents());
						Cell cell18 = reciSheet.getCell(5, j + 1);
						
						// The stage count in column 5 goes through the same digit extraction as
						// node labels, so "x02" yields 2.
						Matcher m18 = pattern.matcher(cell18.getContents());
						String n1 = m18.replaceAll("").trim().replaceFirst("^0*", "");
						int n = Integer.parseInt(n1);
				
						Cell cell19 = reciSheet.getCell(6, j + 1);
						double N = Double.parseDouble(cell19.getContents());
						legs[i] = new ReciCompressor(C[i][0], C[i][1], aerfa, D1, S, n, N);
						isUsed = true;
					}
				}
				
				if(!isUsed) {
					System.out.println("往复式压缩机" + facilityNames[i] + "不存在.");
				}
			}
		}
	}
	
	/* 输出计算结果到Excel文件 */
	public void writeExcel(String fileOutput) {
		try {
			//打开文件，
			WritableWorkbook book = Workbook.createWorkbook( new File(fileOutput) );
			try {
				//生成名为“节点参数”的工作表，参数0表示这是第一页
				WritableSheet nodeSheet = book.createSheet("节点参数", 0);
				WritableSheet pipeSheet = book.createSheet("管段参数", 1);
				WritableSheet centSheet = book.createSheet("离心压缩机参数", 2);
				WritableSheet reciSheet = book.createSheet("往复式压缩机参数", 3);
				WritableSheet valveSheet = book.createSheet("阀门参数", 4);
				WritableSheet filterSheet = book.createSheet("过滤器参数", 5);
				// The write helpers only add cells in memory; book.write after them puts
				// everything into the file.
				writeNodeSheet(nodeSheet);
				writePipeSheet(pipeSheet);
				writeCentSheet(centSheet);
				writeReciSheet(reciSheet);
				writeValveSheet(valveSheet);
				writeFilterSheet(filterSheet);
				//写入数据
				book.write();
			} finally {
				book.close();
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}
	
	/* 输出节点参数表 */
	public void writeNodeSheet(WritableSheet nodeSheet) {
		try {
			//向每一列分别添加标题节点编号、名称、温度、压力、流量
			Label label1 = new Label(0, 0, "序号");
			nodeSheet.addCell(label1);
			Label label2 = new Label(1, 0, "节点名称");
			nodeSheet.addCell(label2);
			Label label3 = new Label(2, 0, "节点温度(℃)");
			nodeSheet.addCell(label3);
			Label label4 = new Label(3, 0, "节点压力(MPa)");
			nodeSheet.addCell(label4);
			Label label5 = new Label(4, 0, "节点流量(Mm3/d)");
			nodeSheet.addCell(label5); 			
			
			// elevation has one entry per node, so n is the node count and parameters[i+n] is node
			// i's flow.
			int n = elevation.length;
			//循环插入每一行的数据
			for (int i = 0; i < n; i++) {
				jxl.write.Number number1 = new jxl.write.Number(0, i+1, i+1);
				nodeSheet.addCell(number1);
				Label label6 = new Label(1, i+1, nodeNames[i]);
				nodeSheet.addCell(label6);
				// Every node gets the same ambient temperature, converted from kelvin: 293.15
				// prints as 20.
				jxl.write.Number number2 = new jxl.write.Number(2, i+1, ambiTemperature - 273.15);
				nodeSheet.addCell(number2);
				jxl.write.Number number3 = new jxl.write.Number(3, i+1, parameters[i]);
				nodeSheet.addCell(number3);
				jxl.write.Number number4 = new jxl.write.Number(4, i+1, parameters[i+n]);
				nodeSheet.addCell(number4);				
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}
	
	/* 输出管段参数表 */
	public void writePipeSheet(WritableSheet pipeSheet) {
		try {
			//向每一列分别添加标题管段编号、名称、流量、上游节点压力、下游节点压力、上游节点温度、下游节点温度
			Label label1 = new Label(0, 0, "序号");
			pipeSheet.addCell(label1);
			Label label2 = new Label(1, 0, "管段名称");
			pipeSheet.addCell(label2);
			Label label3 = new Label(2, 0, "管段流量(km3/h)");
			pipeSheet.addCell(label3);
			Label label4 = new Label(3, 0, "上游节点压力(MPa)");
			pipeSheet.addCell(label4);
			Label label5 = new Label(4, 0, "下游节点压力(MPa)");
			pipeSheet.addCell(label5);
			Label label6 = new Label(5, 0, "上游节点温度(℃)");
			pipeSheet.addCell(label6);
			Label label7 = new Label(6, 0, "下游节点温度(℃)");
			pipeSheet.addCell(label7);
			
			// Rows of one type are numbered consecutively whatever their position in the pipe
			// sheet. For example, Pipe rows 0 and 2 become output rows 1 and 2, with serials 1 and
			// 2.
			int pipeCount = 0;
			int n = pipeLength.length;
			//循环插入每一行的数据
			for (int i = 0; i < n; i++) {
				if(type[i].equals("Pipe")) {
					pipeCount++;
					jxl.write.Number number1 = new jxl.write.Number(0, pipeCount, pipeCount);
					pipeSheet.addCell(number1);
					Label label8 = new Label(1, pipeCount, pipeNames[i]);
					pipeSheet.addCell(label8);
					// The factor 1000/24 matches turning Mm3/d (the node-sheet unit) into the
					// km3/h in this header: 2.4 gives 2.4*1000/24 = 100.
					jxl.write.Number number2 = new jxl.write.Number(2, pipeCount, legs[i].getFlow() * 1000/24);
					pipeSheet.addCell(number2);
					// Node pressures sit in the first half of parameters, read at node number
					// minus one.
					jxl.write.Number number3 = new jxl.write.Number(3, pipeCount, parameters[C[i][0] - 1]);
					pipeSheet.addCell(number3);
					jxl.write.Number number4 = new jxl.write.Number(4, pipeCount, parameters[C[i][1] - 1]);
					pipeSheet.addCell(number4);
					// Both temperature columns repeat the ambient value; no per-pipe temperature
					// is stored.
					jxl.write.Number number5 = new jxl.write.Number(5, pipeCount, ambiTemperature - 273.15);
					pipeSheet.addCell(number5);
					jxl.write.Number number6 = new jxl.write.Number(6, pipeCount, ambiTemperature - 273.15);
					pipeSheet.addCell(number6);
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}
	
	/* 输出离心压缩机参数表 */
	public void writeCentSheet(WritableSheet centSheet) {
		try {
			//向每一列分别添加标题编号、名称、上游节点压力、下游节点压力、流量
			Label label1 = new Label(0, 0, "序号");
			centSheet.addCell(label1);
			Label label2 = new Label(1, 0, "名称");
			centSheet.addCell(label2);
			Label label3 = new Label(2, 0, "上游节点压力(MPa)");
			centSheet.addCell(label3);
			Label label4 = new Label(3, 0, "下游节点压力(MPa)");
			centSheet.addCell(label4);
			Label label5 = new Label(4, 0, "流量(km3/h)");
			centSheet.addCell(label5);
			
			// Counts only CentCompressor rows, giving output rows 1, 2, and so on.
			int centCount = 0;
			int n = pipeLength.length;
			
			//循环插入每一行的数据
			for (int i = 0; i < n; i++) {
				if(type[i].equals("CentCompressor")) {
					centCount++;
					jxl.write.Number number1 = new jxl.write.Number(0, centCount, centCount);
					centSheet.addCell(number1);
					Label label6 = new Label(1, centCount, facilityNames[i]);
					centSheet.addCell(label6);
					jxl.write.Number number2 = new jxl.write.Number(2, centCount, parameters[C[i][0] - 1]);
					centSheet.addCell(number2);
					jxl.write.Number number3 = new jxl.write.Number(3, centCount, parameters[C[i][1] - 1]);
					centSheet.addCell(number3);
					// Calls getFlow on the leg built from the compressor sheet, using the same
					// 1000/24 scaling as pipes.
					jxl.write.Number number4 = new jxl.write.Number(4, centCount, legs[i].getFlow() * 1000/24);
					centSheet.addCell(number4);
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}
	
	/* 输出往复式压缩机参数表 */
	public void writeReciSheet(WritableSheet reciSheet) {
		try {
			//向每一列分别添加标题编号、名称、上游节点压力、下游节点压力、流量
			Label label1 = new Label(0, 0, "序号");
			reciSheet.addCell(label1);
			Label label2 = new Label(1, 0, "名称");
			reciSheet.addCell(label2);
			Label label3 = new Label(2, 0, "上游节点压力(MPa)");
			reciSheet.addCell(label3);
			Label label4 = new Label(3, 0, "下游节点压力(MPa)");
			reciSheet.addCell(label4);
			Label label5 = new Label(4, 0, "流量(km3/h)");
			reciSheet.addCell(label5);
			
			// Counts only ReciCompressor rows; their names come from facilityNames, not pipeNames.
			int reciCount = 0;
			int n = pipeLength.length;
			//循环插入每一行的数据
			for (int i = 0; i < n; i++) {
				if(type[i].equals("ReciCompressor")) {
					reciCount++;
					jxl.write.Number number1 = new jxl.write.Number(0, reciCount, reciCount);
					reciSheet.addCell(number1);
					Label label6 = new Label(1, reciCount, facilityNames[i]);
					reciSheet.addCell(label6);
					jxl.write.Number number2 = new jxl.write.Number(2, reciCount, parameters[C[i][0] - 1]);
					reciSheet.addCell(number2);
					jxl.write.Number number3 = new jxl.write.Number(3, reciCount, parameters[C[i][1] - 1]);
					reciSheet.addCell(number3);
					// If several compressor-sheet rows shared the name, this is the flow of the
					// leg built from the last one.
					jxl.write.Number number4 = new jxl.write.Number(4, reciCount, legs[i].getFlow() * 1000/24);
					reciSheet.addCell(number4);
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}
	
	/* 输出阀门参数表 */
	public void writeValveSheet(WritableSheet valveSheet) {
		try {
			//向每一列分别添加标题编号、名称、上游节点压力、下游节点压力、上游节点温度、下游节点温度、流量
			Label label1 = new Label(0, 0, "序号");
			valveSheet.addCell(label1);
			Label label2 = new Label(1, 0, "名称");
			valveSheet.addCell(label2);
			Label label3 = new Label(2, 0, "上游节点压力(MPa)");
			valveSheet.addCell(label3);
			Label label4 = new Label(3, 0, "下游节点压力(MPa)");
			valveSheet.addCell(label4);
			Label label5 = new Label(4, 0, "上游节点温度(℃)");
			valveSheet.addCell(label5);
			Label label6 = new Label(5, 0, "下游节点温度(℃)");
			valveSheet.addCell(label6);
			Label label7 = new Label(6, 0, "流量(km3/h)");
			valveSheet.addCell(label7);
			
			// Valve rows are numbered on their own from 1.
			int valveCount = 0;
			int n = pipeLength.length;
			
			//循环插入每一行的数据
			for (int i = 0; i < n; i++) {
				if(type[i].equals("Valve")) {
					valveCount++;
					jxl.write.Number number1 = new jxl.write.Number(0, valveCount, valveCount);
					valveSheet.addCell(number1);
					Label label8 = new Label(1, valveCount, facilityNames[i]);
					valveSheet.addCell(label8);
					jxl.write.Number number2 = new jxl.write.Number(2, valveCount, parameters[C[i][0] - 1]);
					valveSheet.addCell(number2);
					jxl.write.Number number3 = new jxl.write.Number(3, valveCount, parameters[C[i][1] - 1]);
					valveSheet.addCell(number3);
					// The temperature columns come before flow here, unlike the compressor sheets.
					jxl.write.Number number4 = new jxl.write.Number(4, valveCount, ambiTemperature - 273.15);
					valveSheet.addCell(number4);
					jxl.write.Number number5 = new jxl.write.Number(5, valveCount, ambiTemperature - 273.15);
					valveSheet.addCell(number5);
					jxl.write.Number number6 = new jxl.write.Number(6, valveCount, legs[i].getFlow() * 1000/24);
					valveSheet.addCell(number6);
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}
	
	/* 输出过滤器参数表 */
	public void writeFilterSheet(WritableSheet filterSheet) {
		try {
			//向每一列分别添加标题编号、名称、上游节点压力、下游节点压力、上游节点温度、下游节点温度、流量
			Label label1 = new Label(0, 0, "序号");
			filterSheet.addCell(label1);
			Label label2 = new Label(1, 0, "名称");
			filterSheet.addCell(label2);
			Label label3 = new Label(2, 0, "上游节点压力(MPa)");
			filterSheet.addCell(label3);
			Label label4 = new Label(3, 0, "下游节点压力(MPa)");
			filterSheet.addCell(label4);
			Label label5 = new Label(4, 0, "上游节点温度(℃)");
			filterSheet.addCell(label5);
			Label label6 = new Label(5, 0, "下游节点温度(℃)");
			filterSheet.addCell(label6);
			Label label7 = new Label(6, 0, "流量(km3/h)");
			filterSheet.addCell(label7);
			
			// Filter rows are numbered on their own from 1, the same way as valves.
			int filterCount = 0;
			int n = pipeLength.length;
			//循环插入每一行的数据
			for (int i = 0; i < n; i++) {
				if(type[i].equals("Filter")) {
					filterCount++;
					jxl.write.Number number1 = new jxl.write.Number(0, filterCount, filterCount);
					filterSheet.addCell(number1);
					Label label8 = new Label(1, filterCount, facilityNames[i]);
					filterSheet.addCell(label8);
					jxl.write.Number number2 = new jxl.write.Number(2, filterCount, parameters[C[i][0] - 1]);
					filterSheet.addCell(number2);
					jxl.write.Number number3 = new jxl.write.Number(3, filterCount, parameters[C[i][1] - 1]);
					filterSheet.addCell(number3);
					jxl.write.Number number4 = new jxl.write.Number(4, filterCount, ambiTemperature - 273.15);
					filterSheet.addCell(number4);
					jxl.write.Number number5 = new jxl.write.Number(5, filterCount, ambiTemperature - 273.15);
					filterSheet.addCell(number5);
					// The flow is scaled by 1000/24, as on the other sheets.
					jxl.write.Number number6 = new jxl.write.Number(6, filterCount, legs[i].getFlow() * 1000/24);
					filterSheet.addCell(number6);
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}

	public double getAmbiTemperature() {
		return ambiTemperature;
	}

	public void setAmbiTemperature(double ambiTemperature) {
		this.ambiTemperature = ambiTemperature;
	}

	public double getViscosity() {
		return viscosity;
	}

	public void setViscosity(double viscosity) {
		this.viscosity = viscosity;
	}

	public double[] getInnerDiameter() {
		return innerDiameter;
	}

	public void setInnerDiameter(double[] innerDiameter) {
		this.innerDiameter = innerDiameter;
	}

	public double[] getPipeLength() {
		return pipeLength;
	}

	public void setPipeLength(double[] pipeLength) {
		this.pipeLength = pipeLength;
	}

	public double[] getElevation() {
		return elevation;
	}

	public void setElevation(double[] elevation) {
		this.elevation = elevation;
	}

	public double[] getAbsoRoughness() {
		return absoRoughness;
	}

	public void setAbsoRoughness(double[] absoRoughness) {
		this.absoRoughness = absoRoughness;
	}

	public double[] getComponent() {
		return component;
	}

	public void setComponent(double[] component) {
		this.component = component;
	}

	public double[] getParameters() {
		// Returns the shared array; changes to it are what the write methods print as node
		// pressures and flows.
		return parameters;
	}

	public void setParameters(double[] parameters) {
		// The replacement must keep the 2n layout, pressures first, or the write methods index the
		// wrong half.
		this.parameters = parameters;
	}

	public int[] getIndexOfUnknown() {
		return indexOfUnknown;
	}

	public void setIndexOfUnknown(int[] indexOfUnknown) {
		this.indexOfUnknown = indexOfUnknown;
	}

	public int[][] getC() {
		return C;
	}

	public void setC(int[][] c) {
		// Replacement rows must keep 1-based node numbers, since every reader subtracts one.
		C = c;
	}

	public String[] getType() {
		return type;
	}

	public void setType(String[] type) {
		this.type = type;
	}

	public String[] getNodeNames() {
		return nodeNames;
	}

	public void setNodeNames(String[] nodeNames) {
		this.nodeNames = nodeNames;
	}

	public String[] getFacilityNames() {
		return facilityNames;
	}

	public void setFacilityNames(String[] facilityNames) {
		this.facilityNames = facilityNames;
	}

	public String[] getPipeNames() {
		return pipeNames;
	}

	public void setPipeNames(String[] pipeNames) {
		this.pipeNames = pipeNames;
	}

	public FrictionFactor[] getFrictionFactor() {
		return frictionFactor;
	}

	public void setFrictionFactor(FrictionFactor[] frictionFactor) {
		this.frictionFactor = frictionFactor;
	}

	public Leg[] getLegs() {
		// Entries may be null, as described for the legs field; the write methods call getFlow on
		// each entry whose type matches.
		return legs;
	}

	public void setLegs(Leg[] legs) {
		this.legs = legs;
	}

	public Gas getGas() {
		return gas;
	}

	public void setGas(Gas gas) {
		// Replacing gas does not update legs already built, since they were given the previous
		// object at construction.
		this.gas = gas;
	}
}
