/*
 * Estimates water condensed in each pipe of a network by tracking the gas water content node by
 * node. calculateCondensate first fills nodeSaturatedWater via GBPR at each node's pressure and
 * temperature. It then mixes, at every node, the water carried in by pipes ending there plus any
 * supply, and caps the result at that node's saturation. Per-pipe condensate is stored in
 * pipeCondensate.
 */
package cn.edu.cydezo.zhoushiwei.watermodel;

import cn.edu.cydezo.zhoushiwei.newthermalmodel.NetworkThermalCalculation;

import java.util.Arrays;

public class PipeCondensate {
    private double[] nodeSaturatedWater;
    private double[] pipeCondensate;

    /**
     * 管道凝水计算（饱和+精确）
     * @param network
     */
    public void calculateCondensate(NetworkThermalCalculation network, double[] parameters, double[] nodeTemperature, double[] comp) throws Exception {
        // 获取基础参数
        int m = network.getNetStructure().getPipeCount();
        int n = network.getNetStructure().getNodeCount();
        int n1;
        int n2;
        int n3;
        double f13;
        double t23;
        // xit holds each node's water content, indexed by node number minus one, and starts at 0.
        double[] xit = new double[n];
        double[] xnt;
        nodeSaturatedWater = new double[n]; // 单位：mg/Nm3
        pipeCondensate = new double[m];

        // Only the first 24 entries of comp are passed on; GBPR pads them with zeros to 26.
        xnt = Arrays.copyOfRange(comp, 0, 24);
        calculateAllSaturatedWater(n, parameters, nodeTemperature, xnt);

        // 凝水计算
        double c2 = 0; // 汇的含水量
        double c3 = 0; // 流出后汇的含水量

        for (int i = 1; i < n + 1; i++) {
            // Nodes are visited in the order of row 0 of A0, so a pipe's source must come before
            // its sink; an unvisited source still has content 0, which caps the outlet content to
            // 0.
            n3 = network.getA0()[0][i];
            f13 = 0;
            c2 =0;
            for (int j = 0; j < m; j++) {
                n1 = network.getC0()[j][0]; // 源
                n2 = network.getC0()[j][1]; // 汇
                if (n2 == n3) {
                    // Outlet temperature is the source node's temperature minus the pipe's drop;
                    // saturation there uses the sink's pressure.
                    t23 = nodeTemperature[n1-1] - network.getLegs()[j].getTemperatureDrop();
                    GBPR egb = new GBPR(parameters[n3 - 1], t23, xnt);
                    egb.getWaterContent();
                    c3 = egb.getSaturatedWater();
                    // Outlet content is capped at inlet content, so condensate is never negative;
                    // e.g. inlet 200, outlet saturation 150 and flow 1000 give (200 - 150) * 1000
                    // * 10^-3 = 50.
                    if (c3 > xit[n1 - 1]) {
                        c3 = xit[n1 - 1];
                    }
                    pipeCondensate[j] = (xit[n1 - 1] - c3) * Math.abs(network.getLegs()[j].getFlow()) * Math.pow(10, -3);
                    // c2 and f13 accumulate flow-weighted content and total absolute flow for the
                    // mix at n3.
                    c2 = c2 + c3 * Math.abs(network.getLegs()[j].getFlow()); // 混合设独立源和管道
                    f13 = f13 + Math.abs(network.getLegs()[j].getFlow());
                }
            }

            if (network.getSupplyTemperature()[n3 - 1] != 0) { // 独立源作为处理，按饱和计算
                double d = network.getSupplyTemperature()[n3 - 1];
                // Supply flow comes from the second half of parameters at n3 - 1 + n, the first n
                // entries being node pressures.
                double f4 = Math.abs(parameters[n3 - 1 + n]);
                GBPR egb = new GBPR(parameters[n3 - 1], d, xnt);
                egb.getWaterContent();
                d = egb.getSaturatedWater();
                c2 = c2 + d * f4;
                f13 = f13 +f4;
            }
            // Flow-weighted mean of the pipe inflows and any supply.
            xit[n3 -1] = c2 / f13;

            // 管道出口含水量取饱和与进水最小值
            if (xit[n3 -1] > nodeSaturatedWater[n3 - 1]) {
                xit[n3 -1] = nodeSaturatedWater[n3 - 1];
            }
        }
    }


    public void calculateAllSaturatedWater(int n, double[] parameters, double[] nodeTemperature, double[] component) throws Exception {
        // 节点饱和含水量获取
        for (int i = 0; i < n; i++) {
            // parameters[i] is used as node i's pressure.
            GBPR egb = new GBPR(parameters[i], nodeTemperature[i], component);
            egb.getWaterContent();
            nodeSaturatedWater[i] = egb.getSaturatedWater();
        }
    }

    public double[] getNodeSaturatedWater() {
        return nodeSaturatedWater;
    }

    public void setNodeSaturatedWater(double[] nodeSaturatedWater) {
        this.nodeSaturatedWater = nodeSaturatedWater;
    }

    public double[] getPipeCondensate() {
        return pipeCondensate;
    }

    public void setPipeCondensate(double[] pipeCondensate) {
        this.pipeCondensate = pipeCondensate;
    }
}
