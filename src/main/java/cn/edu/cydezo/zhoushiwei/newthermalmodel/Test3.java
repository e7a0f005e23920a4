/*
 * Runs a four-node, four-pipe gas network case: each row of C becomes a PipeGas leg with its own
 * Weymouth friction factor, then the network thermal calculation runs, and the condensate
 * calculation gets the same network. Node pressures, flows, temperatures and per-pipe condensate
 * are then printed, followed by the elapsed milliseconds. The print loops read the same parameters
 * and nodeTemperature arrays that were passed to both calculations.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.watermodel.PipeCondensate;

public class Test3 {
    public static void main(String[] args) throws Exception {
        long t1 = System.currentTimeMillis();
        double[] d = {0.3048, 0.3048, 0.3048, 0.3048};
        double[] l = {2, 2.5, 2, 2.5};
        double[] thickness = {0.0127, 0.0127, 0.0127, 0.0127};
        double[] K = {1.13565, 1.13565, 1.13565, 1.13565};
        double[] Ts = {0, 0, 293.15, 0};
        double[] T0 = {283.15, 283.15, 283.15, 283.15};
        double[] elevation = new double[4];//海拔
        double[] absoRoughness = new double[d.length];//管段内壁绝对粗糙度
        //定义气体组分
        double[] com = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        double[] nodeTemperature = {293.15, 300.15, 298.15, 301.15};
        // Node pressures come first, then node flows, four of each; the flows 0, 0.12, -0.12 and 0
        // sum to zero.
        double[] parameters = {0.29, 0.25, 0.3, 0.27, 0, 0.12, -0.12, 0};
        // Values in cc match slots of parameters: 0 and 3 are the pressures of nodes 1 and 4, and
        // 5 and 6 (4 + 1, 4 + 2) are the flows of nodes 2 and 3.
        int[] cc = {0, 3, 5, 6};
        int[][] C = {{1, 2}, {1, 3}, {3, 4}, {2, 4}};
        for (int i = 0; i < d.length; i++) {
            absoRoughness[i] = 0.0254 * 0.001;
        }
        Gas gas = new Gas(com);
        Leg[] legs = new Leg[d.length];

        for (int i = 0; i < d.length; i++) {
            FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absoRoughness[i]);
            // C holds 1-based node numbers, so 1 is subtracted before indexing the per-node
            // arrays; a number outside 1..4 would throw ArrayIndexOutOfBoundsException.
            legs[i] = new PipeGas(C[i][0], C[i][1], l[i], d[i], thickness[i],
                    absoRoughness[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1],
                    nodeTemperature[C[i][0] - 1], nodeTemperature[C[i][1] - 1], T0[i], K[i], gas,
                    frictionFactor);
        }
        NetworkThermalCalculation network = new NetworkThermalCalculation(Ts, legs);
        network.thermalCalculation(parameters, nodeTemperature, cc, gas);

        PipeCondensate condensate = new PipeCondensate();
        condensate.calculateCondensate(network, parameters, nodeTemperature, com);
        System.out.println("管网节点压力(MPa)：");
        for (int i = 0; i < nodeTemperature.length; i++) {
            System.out.println(parameters[i]);
        }
        System.out.println("管网节点流量(Mm3/d)：");
        for (int i = 0; i < nodeTemperature.length; i++) {
            System.out.println(parameters[i + nodeTemperature.length]);
        }
        System.out.println("管网节点温度(℃)：");
        for (int i = 0; i < nodeTemperature.length; i++) {
            System.out.println(nodeTemperature[i] - 273.15);
        }
        System.out.println("管段析水量(m3/d)：");
        for (int i = 0; i < d.length; i++) {
            System.out.println(condensate.getPipeCondensate()[i]);
        }

        long t2 = System.currentTimeMillis();
        System.out.println("程序运行时间为" + (t2 - t1));
    }
}
