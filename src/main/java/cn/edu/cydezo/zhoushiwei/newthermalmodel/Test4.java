/*
 * Runs an 18-node, 17-pipe gas network case: per-pipe arrays become PipeGas legs with Weymouth
 * friction factors, the thermal calculation runs on the network, and the condensate calculation
 * follows on that same network. Pressures, flows, temperatures in degrees Celsius and per-pipe
 * condensate are printed with the elapsed milliseconds. Per-node arrays (Ts, nodeTemperature,
 * elevation) need 18 entries and per-pipe arrays 17, because legs are built by pipe index while
 * node values are looked up through C.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.watermodel.PipeCondensate;

public class Test4 {
    public static void main(String[] args) throws Exception {
        long t1 = System.currentTimeMillis();
        double[] d = {0.1418, 0.1772, 0.1772, 0.1772, 0.2216, 0.394, 0.3436, 0.3436, 0.1418, 0.3129, 0.3129, 0.1994
                , 0.1994, 0.1994, 0.1994, 0.2216, 0.1994};
        double[] l = {2.103, 2.91, 1.767, 1.561, 1.594, 4.17, 1.85, 0.979, 1.28, 1.504, 0.943, 0.970
                , 2.055, 1.593, 0.765, 1.702, 1.317};
        double[] thickness = {0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127, 0.0127
                , 0.0127, 0.0127, 0.0127, 0.0127, 0.0127};
        double[] K = {1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934
                , 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934, 1.1348934};
        // One entry per node: 293.15 for nodes 1 to 17 and 0 for node 18, which lines up with the
        // starting flows in parameters, negative for nodes 1 to 17 and 0.25 for node 18.
        double[] Ts = {293.15, 293.15, 293.15, 293.15, 293.15, 293.15, 293.15, 293.15, 293.15, 293.15, 293.15, 293.15
                , 293.15, 293.15, 293.15, 293.15, 293.15, 0};
        double[] T0 = {283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15, 283.15
                , 283.15, 283.15, 283.15, 283.15, 283.15};
        double[] elevation = new double[18];//海拔
        double[] absoRoughness = new double[d.length];//管段内壁绝对粗糙度
        //定义气体组分
        double[] com = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        double[] nodeTemperature = {293.15, 300.15, 298.15, 301.15, 288.15, 287.15, 286.16, 285.15, 283.15, 278.15, 290.15, 290.16, 288.3, 297.15, 289.15, 286.2, 293.15, 292.15};
        // 36 values: 18 node pressures followed by 18 node flows, the layout the print loops read
        // back.
        double[] parameters = {0.29, 0.24, 0.3, 0.25, 0.2, 0.12, 0.21, 0.22, 0.3, 0.4, 0.2, 0.17, 0.19, 0.12, 0.13, 0.14, 0.21, 0.151325, -0.02, -0.016, -0.026, -0.012, -0.02, -0.024, -0.028, -0.032, -0.032, -0.028, -0.026, -0.02
                , -0.02, -0.032, -0.018, -0.024, -0.018, 0.25};
        // Each value picks a slot of parameters: 0 to 16 are the pressures of nodes 1 to 17, and
        // 35 (18 + 17) is the flow slot of node 18, whose pressure slot 17 is left out.
        int[] cc = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 35};
        // Node pairs are 1-based; pipe 5 {5, 18} and pipe 6 {6, 18} are the only legs touching
        // node 18.
        int[][] C = {{1, 2}, {2, 5}, {5, 4}, {4, 3}, {5, 18}, {6, 18}, {7, 6}, {8, 7}, {9, 8}, {10, 8}, {11, 10}, {12, 11}, {13, 11}, {14, 11}, {15, 16}, {16, 6}, {17, 6}};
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
