/*
 * Sets up an 11-node, 10-pipe gas network with a fixed composition and solves it with
 * NetworkThermalCalculation. It then hands the solved network, parameters, nodeTemperature and the
 * composition to PipeCondensate to get a condensate volume per pipe. Every leg is a PipeGas with a
 * Weymouth friction factor, and all elevations are zero. Printed results are node pressures, node
 * flows, node temperatures in °C and each pipe's condensate, followed by the run time in
 * milliseconds.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.watermodel.PipeCondensate;

public class TestReport1 {
	
	//输入管网管道管径、长度、厚度、传热系数、地温、海拔高度
	public static void main(String[] args) throws Exception {
		long t1 = System.currentTimeMillis();
		
		double[] d = new double[] { 0.0798, 0.0798, 0.0798, 0.0798, 0.0798, 0.0798, 0.0798, 0.0798, 0.0798, 0.0798 };
		double[] l = new double[] { 0.7, 0.7, 0.7, 0.7, 1.5, 1.5, 1.5, 1.5, 1.1, 1.1 };
		double[] thickness = new double[] { 0.0051, 0.0051, 0.0051, 0.0051, 0.0051, 0.0051, 0.0051, 0.0051, 0.0051, 0.0051  };
		double[] K = new double[] { 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565, 1.13565,1.13565 };
		// One entry per node, zero at nodes 5, 6 and 9. These are exactly the nodes that appear as
		// the second node of some pair in C.
		double[] Ts = new double[] {288.15,288.15,288.15,288.15,0,0,295.15,295.15,0,300.15,300.15};
		double[] T0 = new double[] { 308.15, 308.15, 308.15, 308.15, 308.15, 308.15, 308.15, 308.15, 308.15, 308.15};
		double[] elevation = new double[] { 0,0,0,0,0,0,0,0,0,0,0};
		double[] absoRoughness = new double[d.length];
		double[] com = new double[] { 0.96,0.008,0,0,0,0,0,0,0,0,
				0,0,0,0,0,0,0,0,0,0,
				0,0.012,0.02,0,0 };
		double[] nodeTemperature = new double[] { 293.15,300.15,298.15,301.15,293.15,300.15,298.15,301.15,293.15,300.15,298.15};
		// The first 11 values are node pressures and the next 11 are node flows. The only positive
		// flow, 0.080, sits at index 16, which is node 6.
		double[] parameters = new double[] { 1.39, 1.36, 1.38, 0.37, 0.27, 0.25, 0.3, 0.27, 0.35, 0.3,
				                             0.34,-0.002,-0.002,-0.002,-0.002,0.000,0.080,-0.002,-0.002,0.000,-0.002,-0.002};
		// Leaves out index 5, node 6's pressure, and includes 16, that same node's flow slot.
		int[] cc = new int[]{ 0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 16};
		// These are 1-based node pairs, so pipe 4 {5,6} reads elevation and nodeTemperature at
		// positions 4 and 5.
		int[][] C = new int[][] {{1,5},{2,5},{3,5},{4,5},{5,6},{7,6},{8,6},{9,6},{10,9},{11,9}};
		for (int i=0; i<d.length; i++){
			absoRoughness[i]=2.54e-5;
		}
		
		Gas gas = new Gas(com);     //初始化气体属性
		Leg[] legs = new Leg[d.length];
		for (int i=0; i<d.length; i++){
			FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absoRoughness[i]);   //初始化摩阻系数
			legs[i] = new PipeGas(C[i][0],C[i][1],l[i], d[i], thickness[i], absoRoughness[i], elevation[C[i][0]-1], elevation[C[i][1]-1], nodeTemperature[C[i][0]-1], nodeTemperature[C[i][1]-1], T0[i], K[i], gas, frictionFactor);
		}	
		NetworkThermalCalculation network = new NetworkThermalCalculation(Ts, legs);
		network.thermalCalculation(parameters, nodeTemperature, cc, gas);
		PipeCondensate condensate = new PipeCondensate();
		condensate.calculateCondensate(network, parameters, nodeTemperature, com);
		
		System.out.println("管网节点压力(MPa)：");
		// The print loops take nodeTemperature.length as the node count. That equals
		// parameters.length/2 = 11 here, so the two arrays must stay sized together.
		for (int i=0; i<nodeTemperature.length; i++){
			System.out.println(parameters[i]);
		}
		System.out.println("管网节点流量(Mm3/d)：");
		for (int i=0; i<(nodeTemperature.length); i++){
			System.out.println(parameters[i+(nodeTemperature.length)]);
		}
		System.out.println("管网节点温度(℃)：");
		for (int i=0; i<nodeTemperature.length; i++){
			System.out.println(nodeTemperature[i]-273.15);
		}
		System.out.println("管段析水量(m3/d)：");
		for (int i=0; i<d.length; i++){
			System.out.println(condensate.getPipeCondensate()[i]);
		}
		
		long t2 = System.currentTimeMillis();
		System.out.println("程序运行时间为"+(t2-t1));

	}

}
