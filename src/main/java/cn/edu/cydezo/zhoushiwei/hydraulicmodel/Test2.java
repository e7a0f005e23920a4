/*
 * Runs a five-node network of three pipes and one CentCompressor leg through NetWorkSinglePhase.
 * It then passes the same network and parameters to NetworkGasSolid, with one solid concentration
 * per node, and prints pressures, flows, a temperature per node and the per-leg flows.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

public class Test2 {

	public static void main(String[] args) throws Exception {
		long t1 = System.currentTimeMillis();

		double d[] = new double[] { 0.3048, 0.3048, 0.3048,0.0 };           //管径
		double[] l = new double[] { 1.60934, 2.5, 2.0,0.0 };                    //管长

		double T0 = 293.15;                                            //环境温度
		double elevation[] = new double[5];                          //各管节点高程
		double absoRoughness[] = new double[d.length];               //各管的绝对粗糙度
		double[] com = new double[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,0, 0, 0, 0, 0,0,0,0 };        //组分摩尔分数
        double[] parameters = new double[]{0.29,0.25,0.26,0.27,0.20,-0.048,0.0,
                -0.12,0.0,-0.072};

		//source number
		int[] cc = new int[]{0,2,3,6,9};

		//管段的边
		int[][] C = new int[][] { { 1, 2 }, { 2, 3 }, { 2, 4 }, {5,4}};

		for (int i = 0; i < d.length; i++) {
			absoRoughness[i] = 2.54E-5;
		}

		Gas gas = new Gas(com, 1.10125E-5);

		Leg[] legs = new Leg[d.length];
		for (int i = 0; i < d.length; i++) {
			// A zero diameter selects a CentCompressor from node 5 to node 4; its length entry is
			// not used.
			if(d[i]==0.0){
				legs[i]=new CentCompressor(C[i][0],C[i][1],1.17,-25);
			}else{
				FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absoRoughness[i]);
				legs[i] = new PipeGas(C[i][0], C[i][1], l[i], d[i], absoRoughness[i], elevation[C[i][0] - 1],
						elevation[C[i][1] - 1], T0, gas, frictionFactor);
			}
		}

		//创建仿真模型对象
		NetWorkSinglePhase network = new NetWorkSinglePhase(legs);

		//运行模型
		network.run(parameters, cc);

		//结果输出
		double[] wellSolidConcentration = new double[]{0.5,0.0,0.5,0.0,0.5};
		// wellSolidConcentration has five entries, as many as there are nodes.
		NetworkGasSolid solid = new NetworkGasSolid(wellSolidConcentration,network);
		solid.calculatePressure(parameters,cc);

		System.out.println("管网节点压力(MPa)：");
		// parameters holds five pressures, then five flows. cc picks the pressures of nodes 1, 3
		// and 4 (indices 0, 2, 3) and the flows of nodes 2 and 5 (indices 6, 9).
		for(int i=0;i<parameters.length / 2;i++) {
			System.out.println(parameters[i]);
		}

		System.out.println("管网节点流量(Mm3/d)：");
		for(int i=0;i<parameters.length / 2;i++) {
			System.out.println(parameters[i+parameters.length / 2]);
		}

		System.out.println("管网节点温度(℃)：");
		for(int i=0;i<elevation.length;i++) {
			// Every node prints the same value, T0 - 273.15 = 20.0, because only the single
			// ambient T0 is available here.
			System.out.println(T0-273.15);
		}

		System.out.println("管网各管段的流量(Mm3/d)：");
		for(int i=0; i<d.length;i++) {
			System.out.println(legs[i].getFlow()*1000/24);
		}

		long t2 = System.currentTimeMillis();
		System.out.println("程序运行时间为" + (t2-t1));
	}

}
