/*
 * Couples node temperatures with the hydraulic solution of NetWorkSinglePhase. An inner loop
 * re-solves flows, mixes node temperatures in flow order and copies them onto the legs until
 * temperatures settle. An outer loop then re-solves once more and repeats while pressures or loads
 * still change. The update methods read the netStructure field, which thermalCalculation sets, so
 * they rely on that call or on setNetStructure.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.MyMath;
import java.util.Arrays;

/**
 *网络热力计算
 */
public class NetworkThermalCalculation {

    //注：以下定义的内容都是对流量为正的管段而言的
    /**
     * 气源温度
     */
    private double[] supplyTemperature;

    //修改管段后的邻接矩阵和网络结构矩阵
    //节点编号从1开始
    private int[][] A0;
    /**
     * C0 is each leg's node pair, swapped where flow is negative, so column 0 is the upstream
     * node. A0 is (n+1)-square, with node labels in row 0 and column 0.
     */
    private int[][] C0;

    //基础数据，管段的动静态信息（实时变化）
    private Leg[] legs;

    /**
     * 管网结构
     */
    private NetStructure netStructure;

    /**
     * 构造函数
     * @param supplyTemperature
     * @param legs
     */
    public NetworkThermalCalculation(double[] supplyTemperature, Leg[] legs) {
        this.supplyTemperature = supplyTemperature;
        this.legs = legs;
    }

    //交替更新节点温度和压力，直到两者均收敛，超过最大次数则抛出异常
    public void thermalCalculation(double[] parameters, double[] nodeTemperature, int[] indexOfUnknown, Gas gas) throws Exception {
        //定义变量
        NetWorkSinglePhase netWorkSinglePhase = new NetWorkSinglePhase(legs);
        netStructure = netWorkSinglePhase.getNetStructure();
        int n = netStructure.getNodeCount();

        //定义内外层循环次数
        int outerIteration = 0;
        final int MAX_OUTER_ITERATION = 500;
        int innerIteration ;
        final int MAX_INNER_ITERATION = 500;
        final double ERROR = 1.0e-8;


        double[] deltaNodeTemperature = new double[n];
        double[] deltaParameters = new double[2 * n];

        // 迭代
        do {
            outerIteration++;
            // The counter is checked after incrementing, so at most 499 passes run before the
            // exception. The inner loop has the same limit.
            if (outerIteration >= MAX_OUTER_ITERATION) {
                throw new Exception("计算不收敛，请重新输入.");
            }
            //一直迭代，直到节点温度不再变化
            innerIteration = 0;
            do {
                innerIteration++;
                if (innerIteration >= MAX_INNER_ITERATION) {
                    throw new Exception("计算不收敛，请重新输入.");
                }
                double[] currentNodeTemperature = Arrays.copyOf(nodeTemperature, n);
                netWorkSinglePhase.run(parameters, indexOfUnknown);
                //update node temperature
                updateNodeTemperature(parameters, nodeTemperature, gas);
                //update leg temperature
                updateLegTemperature(netWorkSinglePhase, nodeTemperature);
                for (int i = 0; i < n; i++) {
                    deltaNodeTemperature[i] = nodeTemperature[i] - currentNodeTemperature[i];
                }
            } while(!MyMath.lessThanError(deltaNodeTemperature, ERROR));

            //更新压力
            double[] currentParameters = Arrays.copyOf(parameters, 2 * n);
            // Re-solves with the settled temperatures; the change in pressures and loads decides
            // whether another outer pass is needed.
            netWorkSinglePhase.run(parameters, indexOfUnknown);
            for (int i = 0; i < 2 * n; i++) {
                deltaParameters[i] = parameters[i] - currentParameters[i];
            }

        } while(!MyMath.lessThanError(deltaParameters, ERROR));

    }

    //更新管段的入口和出口温度
    public void updateLegTemperature(NetWorkSinglePhase netWorkSinglePhase, double[] nodeTemperature) {

        int m = netStructure.getPipeCount();

        for(int i = 0; i < m; i++) {
            int beginNumber = netWorkSinglePhase.getLegs()[i].getBeginNumber();
            int endNumber = netWorkSinglePhase.getLegs()[i].getEndNumber();
            //管段的起始点和终点温度
            netWorkSinglePhase.getLegs()[i].setBeginTemperature(nodeTemperature[beginNumber - 1]);

            netWorkSinglePhase.getLegs()[i].setEndTemperature(nodeTemperature[endNumber - 1]);
        }
    }

    /**
     * 更新节点温度
     * @param parameters
     * @param nodeTemperature
     * @param gas
     * @throws Exception
     */
    public void updateNodeTemperature(double[] parameters, double[] nodeTemperature, Gas gas) throws Exception {
        int m = netStructure.getPipeCount();
        int n = netStructure.getNodeCount();

        //初始化
        transformMatrix(netStructure, legs);

        //按照节点编号顺序更新温度
        for(int j = 1; j < n + 1; j++) {
            //更改矩阵后的节点编号
            int nodeNumber = A0[j][0];

            //按流量与热容加权求解节点温度
            double sumOfFlow = 0;
            // Nodes are visited in A0's upstream-first label order, so each inflowing leg's
            // upstream node already has this pass's temperature. The result is the mean weighted
            // by flow and heat capacity. For example, flow 2 at 300 K plus flow 1 at 330 K, with
            // equal heat capacity, gives (600 + 330) / 3 = 310 K.
            double weigSumOfTemperature = 0;
            //流入该节点的管段
            for(int k = 0; k < m; k++) {
                // A leg enters this node when its flow-oriented end is the node. Its outlet
                // temperature is the upstream temperature minus the leg's drop, and heat capacity
                // is taken at this node's pressure times 1000.
                if(C0[k][1] == nodeNumber) {
                    //管段k的出口温度
                    double temperature = nodeTemperature[C0[k][0] - 1] - legs[k].getTemperatureDrop(parameters[C0[k][0] - 1], parameters[nodeNumber - 1]);
                    double heatCapacity = gas.getHeatCapacity(parameters[nodeNumber - 1] * 1000, temperature);
                    //管段流入流量
                    sumOfFlow = sumOfFlow + Math.abs(legs[k].getFlow()) * heatCapacity;
                    weigSumOfTemperature = weigSumOfTemperature + Math.abs(legs[k].getFlow()) * temperature * heatCapacity;
                }
            }
            // A positive supply temperature marks a source. Its load at offset n must be negative
            // or an exception is thrown, and its magnitude weights the supply temperature.
            if (supplyTemperature[nodeNumber - 1] > 0){
                //气源节点的负荷必须为负（流入）
                if (parameters[nodeNumber - 1 + n] >= 0 ) {
                    throw new Exception("计算条件输入有误，请检查.");
                } else {
                    //气源输入的流量
                    double heatCapacity = gas.getHeatCapacity(parameters[nodeNumber - 1] * 1000, supplyTemperature[nodeNumber - 1]);
                    sumOfFlow = sumOfFlow + Math.abs(parameters[nodeNumber - 1 + n]) * heatCapacity;
                    weigSumOfTemperature = weigSumOfTemperature + Math.abs(parameters[nodeNumber - 1 + n]) * supplyTemperature[nodeNumber - 1] * heatCapacity;
                }
            }
            // A node with no inflowing leg and no source gives 0/0 here, which is NaN.
            nodeTemperature[nodeNumber - 1] = weigSumOfTemperature / sumOfFlow;
        }
    }

    /**
     * 将流量为负值的管段修改为流量为正值的管段，
     * 并生成按流向排序的邻接矩阵A0（第一行和第一列为节点编号）
     * @param netStructure
     * @param legs
     */
    public void transformMatrix(NetStructure netStructure, Leg[] legs) {
        int m = netStructure.getPipeCount();
        int n = netStructure.getNodeCount();

        A0 = new int[n + 1][n + 1];
        C0 = new int[m][2];

        for(int i = 0; i < m; i++) {
            //拷贝给数组
            C0[i] = Arrays.copyOf(netStructure.getC()[i], 2);
        }

        //修改管段
        for(int i = 0; i < m; i++) {
            //负流量
            if(legs[i].getFlow() < 0) {
                // Swapping makes column 0 the upstream node; a leg with zero flow keeps its given
                // direction.
                int midVariable = C0[i][0];
                //将管段的起始点和终止点互换
                C0[i][0] = C0[i][1];
                C0[i][1] = midVariable;
            }
        }

        //矩阵的第一行和第一列存放节点编号，其余元素表示流出（1）和流入（-1）关系
        for (int i = 1; i < n + 1; i++) {
            A0[0][i] = i;
            A0[i][0] = i;
            for(int j = 0; j < m; j++) {
                if(C0[j][0] == i) {
                    // A0[i][j] is 1 when node i feeds node j and -1 when node j feeds node i. For
                    // a leg given as 1 to 2 with negative flow, A0[2][1] = 1 and A0[1][2] = -1.
                    A0[i][C0[j][1]] = 1;
                }
                if(C0[j][1] == i) {
                    A0[i][C0[j][0]] = - 1;
                }
            }
        }

        //交换行列，使邻接矩阵的值按照上三角矩阵排列，即上游节点排在前面
        for(int i = 1; i < n; i++) {
            for(int j = i + 1; j < n + 1; j++) {
                // A negative entry right of the diagonal means a later node feeds node i. Rows and
                // columns i and j then swap, labels included, and the scan restarts from i + 1. In
                // the example above, node 2 moves to position 1. The loop ends only if the
                // flow-oriented legs form no directed cycle.
                if(A0[i][j] < 0) {
                    int[] midArray = A0[i];
                    A0[i] = A0[j];
                    A0[j] = midArray;

                    //邻接矩阵行列是一一对应的，交换行后同时交换列
                    for(int k = 0; k < n + 1; k++) {
                        //A0[k][i], A0[k][j]互换
                        int midVariable = A0[k][i];
                        A0[k][i] = A0[k][j];
                        A0[k][j] = midVariable;
                    }
                    //换入的节点需重新与其后的节点比较
                    j = i;

                }
            }
        }
    }

    public double[] getSupplyTemperature() {
        return supplyTemperature;
    }

    public void setSupplyTemperature(double[] supplyTemperature) {
        this.supplyTemperature = supplyTemperature;
    }

    public int[][] getA0() {
        return A0;
    }

    public void setA0(int[][] a0) {
        A0 = a0;
    }

    public int[][] getC0() {
        return C0;
    }

    public void setC0(int[][] c0) {
        C0 = c0;
    }

    public Leg[] getLegs() {
        return legs;
    }

    public void setLegs(Leg[] legs) {
        this.legs = legs;
    }

    public NetStructure getNetStructure() {
        return netStructure;
    }

    public void setNetStructure(NetStructure netStructure) {
        this.netStructure = netStructure;
    }
}
