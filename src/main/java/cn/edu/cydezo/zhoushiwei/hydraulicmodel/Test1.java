/*
 * Runs a four-node, three-pipe gas network through NetWorkSinglePhase, with zero elevations and a
 * composition made entirely of its first component. It then prints node pressures, node flows,
 * per-pipe flows and the elapsed milliseconds.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

public class Test1 {

    public static void main(String[] args) throws Exception {
        long t1 = System.currentTimeMillis();

        double d[] = new double[]{0.3048, 0.3048, 0.3048};           //管径
        double[] l = new double[]{1.60934, 2.5, 2.0};                    //管长

        double T0 = 283.15;                                            //环境温度
        double elevation[] = new double[4];                          //各管节点高程
        double absoRoughness[] = new double[d.length];               //各管的绝对粗糙度
        double[] com = new double[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};        //组分摩尔分数
        double[] parameters = new double[]{1.5, 0.25, 0.2, 1.63,-0.048, 0.0,
                0.12, -0.072};

        //source number
        int[] cc = new int[]{0, 2, 3,5};

        //管段的边
        int[][] C = new int[][]{{1, 2}, {2, 3}, {2, 4}};

        for (int i = 0; i < d.length; i++) {
            absoRoughness[i] = 2.54E-5;
        }

        Gas gas = new Gas(com, 1.10125E-5);

        Leg[] legs = new Leg[d.length];
        for (int i = 0; i < d.length; i++) {
            // Each pipe gets its own FrictionFactorWeymouth, built from its diameter and the
            // common roughness 2.54E-5.
            FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absoRoughness[i]);
            legs[i] = new PipeGas(C[i][0], C[i][1], l[i], d[i], absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], T0, gas, frictionFactor);
        }

        //创建仿真模型对象
        NetWorkSinglePhase network = new NetWorkSinglePhase(legs);

        //运行模型
        network.run(parameters, cc);

        //结果输出
        System.out.println("管网节点压力(MPa)：");
        // parameters has eight entries: the pressures of nodes 1–4, then their flows. cc picks
        // indices 0, 2 and 3 (pressures of nodes 1, 3 and 4) and 5 (flow of node 2). The flow
        // entries sum to zero: -0.048 + 0.0 + 0.12 - 0.072.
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
