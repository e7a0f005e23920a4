/*
 * Builds a 10-node, 13-leg gas network from parallel per-leg arrays and runs
 * NetworkThermalCalculation on it. It then prints node pressures, node flows, node temperatures in
 * °C, per-leg flows and the elapsed milliseconds. Legs with a nonzero diameter become PipeGas
 * objects that share one Gas, and each gets its own Weymouth friction factor. A zero diameter
 * marks the compressor leg. parameters holds ten pressures followed by ten flows, and
 * nodeTemperature is printed after thermalCalculation has been given it.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

public class Test8 {
	
	public static void main(String[] args) throws Exception {
		long t1 = System.currentTimeMillis();
		
		//输入管网管道管径、长度、壁厚、导热系数、进气温度、地温、节点海拔高度、节点地表环境温度、额定压缩机压比、额定安全功率
		double[] d = new double[] { 0.3, 0.3, 0.5, 0.3, 0.3, 0.4, 0.5, 0.3, 0.4, 0.4, 0.4, 0.5, 0};  
		double[] l = new double[] { 16, 25, 30, 15, 30, 10, 35, 30, 20, 20, 30, 20, 0 };  
		double[] thickness = new double[] { 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127 }; 
		double[] K = new double[] { 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565,
				1.13565, 1.13565 }; 
		double[] T0 = new double[] { 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15,283.15 };
		// One entry per node. It is zero at nodes 1–9, which are exactly the nodes that appear as
		// the second node of some pair in C. Node 10 appears only as a first node.
		double[] Ts = new double[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 283.15 };
		double[] elevation = new double[] { 300, 400, 300, -200, -200, -400, -300, -300, 0, 0 };
		double[] absoRoughness = new double[d.length];
		double[] com = new double[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0 };
		double[] nodeTemperature = new double[] { 300.15, 300.15, 300.15, 300.15, 300.15, 300.15,300.15,300.15,300.15,300.15 };
		double[] parameters = new double[] { 10.8, 10.81, 10.82, 1.83, 1.83, 1.95, 1.8, 1.9, 4, 3, 
				0.48, 0.384, 0.288, 0.48, 0.528, 0.312, 0.432, 0.288, 0, 60 };
		// Positions in parameters passed to thermalCalculation. Indices 0–7 and 9 fall in the
		// pressure half and 19 is node 10's flow slot. Index 8, node 9's pressure, is the one
		// pressure left out.
		int[] cc = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 9, 19};
		// These are 1-based node pairs, one per leg, and the constructor calls subtract 1 to index
		// elevation and nodeTemperature. For example, leg 0 {2,1} takes elevations 400 and 300.
		int[][] C = new int[][] { { 2, 1 }, { 2, 3 }, { 4, 1 }, { 9, 2 }, { 5, 3 }, { 9, 4 }, { 9, 5 }, { 4, 6 }, { 9, 7 }, { 5, 8 },
				{ 7, 6 }, { 7, 8 }, { 10, 9 } };
		for (int i=0; i<d.length; i++){
			absoRoughness[i]=2.54e-5;
		}
		
		Gas gas = new Gas(com);     //初始化气体属性
		Leg[] legs = new Leg[d.length];
		for (int i=0; i<d.length; i++){
			if (d[i]!=0) {
				FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absoRoughness[i]);   //初始化摩阻系数
				legs[i] = new PipeGas(C[i][0], C[i][1], l[i], d[i], thickness[i], absoRoughness[i], elevation[C[i][0]-1], elevation[C[i][1]-1], nodeTemperature[C[i][0]-1], nodeTemperature[C[i][1]-1], T0[i], K[i], gas, frictionFactor);
			}
			else{
				// Only the last leg has d = 0, and the node numbers 10 and 9 given here match
				// C[12].
				legs[i]=new CentCompressor(10, 9, 1.17, -25);
			}
		}
		NetworkThermalCalculation network = new NetworkThermalCalculation(Ts, legs);
		network.thermalCalculation(parameters, nodeTemperature, cc, gas);
		
		System.out.println("管网节点压力(MPa)：");
		for (int i=0; i<(parameters.length/2); i++){
			System.out.println(parameters[i]);
		}
		System.out.println("管网节点流量(Mm3/d)：");
		for (int i=0; i<(parameters.length/2); i++){
			System.out.println(parameters[i+(parameters.length/2)]);
		}
		System.out.println("管网节点温度(℃)：");
		for (int i=0; i<nodeTemperature.length; i++){
			System.out.println(nodeTemperature[i]-273.15);
		}
		System.out.println("管网各管段的流量(Mm3/d)：");
		for (int i=0; i<d.length; i++){
			// The leg flow is multiplied by 1e6/24 before printing.
			System.out.println(legs[i].getFlow()*1e6/24);
		}
		
		long t2 = System.currentTimeMillis();
		System.out.println("程序运行时间为"+(t2-t1));
	}

}
