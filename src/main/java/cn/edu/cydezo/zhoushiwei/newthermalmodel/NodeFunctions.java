/*
 * Turns the network into a differentiable vector function for commons-math. Legs give flows as
 * functions of their end pressures. Each node's residual is the incidence-weighted sum of leg
 * flows minus that node's load, with arguments laid out as n pressures then n loads. Every
 * evaluation also writes each leg's flow through setFlow, so legs reflect the last point
 * evaluated, including the points JacobianFunction uses.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;
import org.apache.commons.math3.analysis.differentiation.MultivariateDifferentiableVectorFunction;
import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * 功能是求函数值
 */
public class NodeFunctions implements MultivariateDifferentiableVectorFunction {
    //管段数组
    private Leg[] pipeLines;
    private NetStructure netStructure;

    public NodeFunctions(Leg[] pipeLines, NetStructure netStructure) {
        this.pipeLines = pipeLines;
        this.netStructure = netStructure;
    }

    //计算给定参数值的函数值
    public DerivativeStructure[] value(DerivativeStructure[] arguments) throws MathIllegalArgumentException {
        DerivativeStructure[] pipeFunctions = generateLegFunctions(pipeLines, arguments);
        DerivativeStructure[] nodeFunctions = generateNodeFunctions(pipeFunctions, arguments);
        return nodeFunctions;
    }

    public double[] value(double[] arguments) throws IllegalArgumentException {
        int len = arguments.length;
        int n = netStructure.getNodeCount();

        DerivativeStructure[] dss = new DerivativeStructure[len];
        //变量数：len，求导阶数：2
        for (int i = 0; i < len; i++) {
            // Each argument becomes its own free variable among len, at derivative order 2; only
            // the values are read below.
            dss[i] = new DerivativeStructure(len, 2, i, arguments[i]);
        }
        //计算微分结构
        DerivativeStructure[] nodeFunctions = value(dss);

        //函数值
        double[] values = new double[n];
        // Returns one residual per node; len is 2n when called from NetWorkSinglePhase.
        for (int i = 0; i < n; i++) {
            values[i] = nodeFunctions[i].getValue();
        }
        return values;
    }

    //管段函数
    private DerivativeStructure[] generateLegFunctions(Leg[] legs, DerivativeStructure[] arguments) {
        int m = netStructure.getPipeCount();
        int n = netStructure.getNodeCount();

        DerivativeStructure[] LegFunctions = new DerivativeStructure[m];
        for (int i = 0; i < m; i++) {
            //起点
            int beginNum = legs[i].getBeginNumber();
            //终点
            int endNum = legs[i].getEndNumber();
            //调用具体管段流量计算器
            LegFunctions[i] = legs[i].generateFlowFunction(arguments[beginNum - 1], arguments[endNum - 1]);
            // Stores only the plain value, without derivatives, as the leg's flow.
            legs[i].setFlow(LegFunctions[i].getValue());
        }
        return LegFunctions;
    }

    //节点函数
    private DerivativeStructure[] generateNodeFunctions(DerivativeStructure[] pipeFunctions, DerivativeStructure[] arguments) {
        int n = netStructure.getNodeCount();
        int m = netStructure.getPipeCount();
        double[][] A = netStructure.getA();

        DerivativeStructure[] nodeFunctions = new DerivativeStructure[n];
        // With a single leg the residuals use arguments 2 and 3 directly. These are the load slots
        // n and n + 1 when that leg joins nodes 1 and 2, so that n is 2.
        if (m == 1) {//只有一个管段
            nodeFunctions[0] = pipeFunctions[0].multiply(A[0][0]).subtract(arguments[2]);
            nodeFunctions[1] = pipeFunctions[0].multiply(A[1][0]).subtract(arguments[3]);
        } else {
            RealMatrix MatrixA = new Array2DRowRealMatrix(A);
            // Since A holds -1 at a leg's begin and 1 at its end, residual i is inflow minus
            // outflow minus load. A node passing 5 in and 3 out gives zero when its load is 2.
            for (int i = 0; i < n; i++) {
                //以关联矩阵第i行为系数，对管段流量函数作线性组合，再减去节点负荷
                nodeFunctions[i] = pipeFunctions[0].linearCombination(MatrixA.getRow(i), pipeFunctions).subtract(arguments[n + i]);
            }
        }
        return nodeFunctions;
    }

    public Leg[] getLegs() {
        return pipeLines;
    }

    public void setLegs(Leg[] legs) {
        this.pipeLines = legs;
    }

    public NetStructure getNetStructure() {
        return netStructure;
    }

    public void setNetStructure(NetStructure netStructure) {
        this.netStructure = netStructure;
    }
}
