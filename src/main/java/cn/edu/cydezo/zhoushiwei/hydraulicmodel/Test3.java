/*
 * Runs a 17-node tree of 16 pipes through NetWorkSinglePhase and prints node pressures, node
 * flows, per-pipe flows and the elapsed milliseconds. Pipes 3, 4 and 5 all end at node 17. That
 * node joins the branch through nodes 1–3, the single node 4, and the branch that runs through
 * nodes 5–7 to node 9, where it fans out.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

public class Test3 {

    public static void main(String[] args) throws Exception {
        long t1 = System.currentTimeMillis();

        double d[] = new double[]{0.15827876347813913, 0.23973447465631634, 0.28727127476813397, 0.12476177619798226, 0.5272272082135336, 0.4971054597825052, 0.4658282684109622, 0.44860480129020014, 0.1387430827150554, 0.22912666009680818, 0.16733045368112087, 0.32939032746177854, 0.16201701510507818, 0.2867899486415425, 0.2403100684612072, 0.16733045368112087};           //管径
        double[] l = new double[]{1.95, 1.16, 0.64,0.94,0.65,0.65,1.86,1.44,1.02,1.61,1.39,1.37,1.02,0.74,1.64,0.89};     //管长

        double T0 = 293.0;                                            //环境温度
        double elevation[] = new double[17];                          //各管节点高程
        double absoRoughness[] = new double[d.length];               //各管的绝对粗糙度
        double[] com = new double[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};        //组分摩尔分数
        // Seventeen pressures, then seventeen flows. Node 17 starts at the lowest pressure, 0.05.
        // Its flow, 0.4083, equals minus the sum of the other sixteen entries, which are negative
        // or zero, so the flows balance to zero.
        double[] parameters = new double[]{0.1459, 0.1065, 0.0833, 0.0628,0.0721,0.0859,0.1130,0.1397,0.1293,0.1452,0.1498,0.1432,0.1402,0.1435,0.1471,0.15,0.05,
                -0.0272,-0.035199999999999995,-0.0272,-0.0169,-0.033499999999999995,-0.0327,-0.0171,-0.0209,-0.022799999999999997,-0.0266,-0.0304,-0.028499999999999998,-0.0 ,
                -0.0266,-0.032299999999999995,-0.0304, 0.4083};

        //source number
        int[] cc = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,33};

        //管段的边
        int[][] C = new int[][]{{1, 2}, {2, 3},{3,17},{4,17},{5,17},{6,5},{7,6},{9,7},{8,9},{10,9},{11,10},{13,9},{12,13},{14,13},{15,14},{16,15}};

        for (int i = 0; i < d.length; i++) {
            absoRoughness[i] = 2.54E-5;
        }

        Gas gas = new Gas(com, 1.10125E-5);

        Leg[] legs = new Leg[d.length];
        for (int i = 0; i < d.length; i++) {
            FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absoRoughness[i]);
            // Node numbers in C are 1-based, hence the -1 when indexing elevation, whose 17 zero
            // entries match the node count.
            legs[i] = new PipeGas(C[i][0], C[i][1], l[i], d[i], absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], T0, gas, frictionFactor);
        }

        //创建仿真模型对象
        NetWorkSinglePhase network = new NetWorkSinglePhase(legs);

        //运行模型
        network.run(parameters, cc);

        //结果输出
        System.out.println("管网节点压力(MPa)：");
        // cc indices 0–15 are the pressures of nodes 1–16 and index 33 is the flow of node 17, so
        // parameters.length / 2 = 17 splits the two halves.
        for (int i = 0; i < parameters.length / 2; i++) {
            System.out.println(parameters[i]);
        }

        System.out.println("管网节点流量(Mm3/d)：");
        for (int i = 0; i < parameters.length / 2; i++) {
            System.out.println(parameters[i + parameters.length / 2]);
        }

        System.out.println("管网各管段的流量(Mm3/d)：");
        for (int i = 0; i < d.length; i++) {
            System.out.println(legs[i].getFlow());
        }

        long t2 = System.currentTimeMillis();
        System.out.println("程序运行时间为" + (t2 - t1));
    }
}
