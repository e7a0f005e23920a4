/*
 * Runs a nine-node, twelve-pipe gas network case in which nodes carry elevations from -400 to 400,
 * so pipe ends differ in height. Pipes are built from C as PipeGas legs with Weymouth friction
 * factors, and then the thermal calculation and the condensate calculation run on the network.
 * Node pressures, flows, temperatures and per-pipe condensate are printed from the arrays passed
 * in, followed by the elapsed milliseconds.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.watermodel.PipeCondensate;

public class Test6 {
    public static void main(String[] args) throws Exception {
        long t1 = System.currentTimeMillis();
        double[] d = {0.3, 0.3, 0.5, 0.3, 0.3, 0.4, 0.5, 0.3, 0.4, 0.4, 0.4, 0.5};
        double[] l = {16, 25, 30, 15, 30, 10, 35, 30, 20, 20, 30, 20};
        double[] thickness = {0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127};
        double[] K = {1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934};
        double[] Ts = {0, 0, 0, 0, 0, 0, 0, 0, 293.15};
        double[] T0 = {283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15};
        // One height per node, looked up for each pipe end through C, so pipe {9, 4} goes from 0
        // to -200.
        double[] elevation = {300, 400, 300, -200, -200, -400, -300, -300, 0};//海拔
        double[] absoRoughness = new double[d.length];//管段内壁绝对粗糙度
        //定义气体组分
        double[] com = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        double[] nodeTemperature = {283.15, 278.15, 290.15, 291.15, 288.15, 289.15, 288.16, 287.17, 293.15};
        // Nine pressures, then nine flows; flows at indices 9 to 16 sum to 3.192 and node 9's flow
        // at index 17 is -3.192, so the total is zero.
        double[] parameters = {0.18, 0.17, 0.2, 0.23, 0.21, 0.21, 0.22, 0.2, 2, 0.48, 0.384, 0.288, 0.48, 0.528, 0.312, 0.432, 0.288, -3.192};
        // Slots 0 to 7 are the pressures of nodes 1 to 8, and 17 (9 + 8) is the flow of node 9,
        // which is also the only node with a nonzero Ts.
        int[] cc = {0, 1, 2, 3, 4, 5, 6, 7, 17};
        // The first number of each pair is passed as the pipe's first node; node 9 comes first in
        // four pipes.
        int[][] C = {{2, 1}, {2, 3}, {4, 1}, {9, 2}, {5, 3}, {9, 4}, {9, 5}, {4, 6}, {9, 7}, {5, 8}, {7, 6}, {7, 8}};
        for (int i = 0; i < d.length; i++) {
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
            System.out.println(condensate.getPipeCondensate()[i]);
        }

        long t2 = System.currentTimeMillis();
        System.out.println("程序运行时间为" + (t2 - t1));
    }
}
