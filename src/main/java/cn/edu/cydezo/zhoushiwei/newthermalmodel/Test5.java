/*
 * Runs a 22-node, 36-pipe gas network case: each C row becomes a PipeGas leg carrying its length,
 * diameter, wall thickness, roughness, end elevations and end temperatures, plus a Weymouth
 * friction factor. The legs and Ts form the NetworkThermalCalculation, whose thermalCalculation
 * gets parameters, nodeTemperature, cc and the Gas. PipeCondensate then works on that network with
 * the same arrays and com. Node values are printed afterwards from parameters and nodeTemperature,
 * followed by per-pipe condensate by leg index and the elapsed milliseconds.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.watermodel.PipeCondensate;

public class Test5 {
    public static void main(String[] args) throws Exception {
        long t1 = System.currentTimeMillis();
        double[] d = {0.4, 0.5, 0.5, 0.4, 0.7, 0.4, 0.5, 0.7, 0.5, 0.4, 0.5, 0.4, 0.4, 0.5, 0.4, 0.4, 0.5, 0.4, 0.4, 0.4, 0.5, 0.4, 0.4, 0.5, 0.4, 0.5, 0.5, 0.4, 0.5, 0.4, 0.4, 0.4, 0.4, 0.4, 0.5, 0.7};
        double[] l = {42, 35, 40, 31, 52, 31, 60, 52, 45, 43, 31, 27, 85, 27, 15, 17, 41, 35, 22, 53, 53, 22, 28, 17, 17, 22, 52, 60, 32, 27, 27, 27, 27, 42, 45, 50};
        double[] thickness = {0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127};
        double[] K = {1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934};
        // Only node 8 gets 293.15; it is also the only node whose starting flow, parameters[29],
        // is negative (-0.4).
        double[] Ts = {0, 0, 0, 0, 0, 0, 0, 293.15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        double[] T0 = {283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15};
        // Elevations are all zero here, so every leg gets equal end heights.
        double[] elevation = new double[22];//海拔
        double[] absoRoughness = new double[d.length];//管段内壁绝对粗糙度
        //定义气体组分
        double[] com = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        double[] nodeTemperature = {293.15, 292.15, 290.15, 291.15, 288.15, 287.15, 286.16, 285.15, 284.15, 284.15, 290.15, 288.16, 288.3, 295.15, 289.15, 286.2, 293.20, 292.15, 290.15, 294.15, 296.2, 297.3};
        // 44 values, 22 pressures then 22 flows; node 1's flow sits at index 22 and node 8's at 22
        // + 7 = 29.
        double[] parameters = {1.2, 0.3, 0.17, 0.21, 0.25, 0.28, 0.24, 3.431, 0.267, 0.23, 0.22, 0.17, 0.19, 0.15, 0.24, 0.16, 0.17, 0.31, 0.23
                , 0.212, 0.27, 0.24, 0.288, 0.48, 0.384, 0.408, 0.432, 0.288, 0.312, -0.4, 0.36, 0.288, 0.24, 0.384, 0.408
                , 0.24, 0.216, 0.192, 0.216, 0.24, 0.408, 0.384, 0.36, 0.48};
        // 22 entries, one per node: pressure slots 0 to 6 and 8 to 21, plus flow slot 29 in place
        // of pressure slot 7, both of which belong to node 8.
        int[] cc = {0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 29};
        // 36 rows, one per entry of d and l; several pairs close loops, such as 3-7, 7-11 and
        // 3-11.
        int[][] C = {{1, 2}, {2, 3}, {2, 4}, {3, 7}, {3, 11}, {7, 11}, {4, 12}, {4, 13}, {4, 8}, {8, 13}, {12, 13}, {11, 12}
                , {1, 5}, {5, 6}, {6, 8}, {6, 9}, {5, 9}, {5, 10}, {9, 10}, {9, 14}, {10, 15}, {14, 15}, {14, 20}, {15, 20}
                , {14, 19}, {19, 20}, {13, 18}, {13, 17}, {17, 18}, {17, 16}, {16, 21}, {21, 22}, {22, 17}, {22, 18}, {18, 19}, {1, 4}};
        for (int i = 0; i < d.length; i++) {
            // Same value, 2.54e-5 (0.0254 × 0.001), for every pipe.
            absoRoughness[i] = 0.0254 * 0.001;
        }
        Gas gas = new Gas(com);
        Leg[] legs = new Leg[d.length];

        for (int i = 0; i < d.length; i++) {
            FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absoRoughness[i]);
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
            // getPipeCondensate is indexed by leg, so this loop runs over d.length (36) rather
            // than the 22 nodes.
            System.out.println(condensate.getPipeCondensate()[i]);
        }

        long t2 = System.currentTimeMillis();
        System.out.println("程序运行时间为" + (t2 - t1));
    }
}
