/*
 * Runs the same thermal and condensate calculation as the three-pipe case on a larger network of
 * six pipes and six nodes, with pure methane, and prints the same results. The pipes give two
 * parallel paths from node 2 to node 5 (via 3 and via 4). There is no compressor branch, so every
 * leg is a PipeGas built from per-pipe arrays and 1-based node lookups.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.watermodel.PipeCondensate;

public class Test2 {

	public static void main(String[] args) throws Exception {
		//程序运行时间
		long t1 = System.currentTimeMillis();
		//管段水力参数
		 double[] d = {0.3048,0.3048,0.3048,0.3048,0.3048,0.3048};//管径;unit:inch->m:25.4mm=1inch
		 double[] l = {1.60934,2.5,2.0,2.0,2.0,2.5};//unit:mile->km:1.609
		 double[] thickness = {0.0127,0.0127,0.0127,0.0127,0.0127,0.0127};//管道壁厚，m
		 double[] K = {1.13565,1.13565,1.13565,1.13565,1.13565,1.13565};//单位：W/(m2 *℃)传热系数
		// The 0.0 entries are for nodes 2, 5 and 6.
		double[] Ts = {293.15,0.0,293.15,293.15,0.0,0.0};//节点气源温度20℃
        double [] T0 = {283.15,283.15,283.15,283.15,283.15,283.15};//环境温度10℃
		// Stays all zero, so no pipe has an elevation difference.
		double[] elevation = new double[6];//节点高度
		double[] absoRoughness = new double[d.length];//管道的绝对粗糙度

		double[] com = {1.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};//天然气组分，初始为纯甲烷
        double[] nodeTemperature = {293.15,300.15,298.15,301.15,288.15,289.15};//节点温度
		// The first six entries are node pressures and the next six are node flows; the flow print
		// loop reads index i+6.
		double[] parameters = {0.29, 0.25, 0.26, 0.27,0.30,0.27, -0.048, 0.0, -0.12, -0.072, 0.12, 0.024};//节点压力(MPa)与节点流量(Mm3/d)
		//节点热力学标识
		int[] cc = {0,1,2,3,5,10};
		//管道连接关系
		int[][] C = {{1, 2}, {2, 3}, {2, 4}, {4, 5}, {3, 5}, {5, 6}};
		for(int i=0;i<d.length;i++) {
			absoRoughness[i]=2.54e-05;
		}
		// 组分
		Gas gas = new Gas(com);
		// 管段
		Leg[] legs = new Leg[d.length];
		for (int i = 0; i < d.length; i++) {
			//适配摩阻系数
			FrictionFactor frictionFactor=new FrictionFactorWeymouth(d[i],absoRoughness[i]);
			// Node numbers start at 1: pipe {4, 5} takes temperatures nodeTemperature[3]=301.15
			// and nodeTemperature[4]=288.15 as its inlet and outlet values.
			legs[i] = new PipeGas(C[i][0], C[i][1], l[i], d[i], thickness[i], absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], T0[i], K[i], gas, frictionFactor);
		}
		// 稳态热力学模型
		NetworkThermalCalculation network = new NetworkThermalCalculation(Ts,legs);
		network.thermalCalculation(parameters, nodeTemperature, cc, gas);
		// 析水量
		PipeCondensate condensate = new PipeCondensate();
		// Called after the thermal calculation, with the same arrays.
		condensate.calculateCondensate(network,parameters, nodeTemperature, com);

        System.out.println("管网节点压力(MPa)：");
        for(int i = 0;i < nodeTemperature.length;i++) {
            System.out.println(parameters[i]);
        }
        System.out.println("管网节点流量(Mm3/d)：");
        for(int i = 0;i < nodeTemperature.length;i++) {
            System.out.println(parameters[i+nodeTemperature.length]);
        }
        System.out.println("管网节点温度(℃)：");
        for (int i = 0; i < nodeTemperature.length; i++) {
            // Converts kelvin to degrees Celsius for display.
            System.out.println(nodeTemperature[i] - 273.15);
        }
        System.out.println("管段析水量(m3/d)：");
        for (int i = 0; i < d.length; i++) {
            System.out.println(condensate.getPipeCondensate()[i]);
        }
      //程序运行时间
        long t2 = System.currentTimeMillis();
        // Elapsed milliseconds from the start of main, including printing.
        System.out.println("程序运行时间为"+(t2-t1));
	}
}
