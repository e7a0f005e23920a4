/*
 * Solves the nodal flow balance of a network by damped Newton iteration. The parameter array holds
 * n node pressures followed by n node loads, and indexOfUnknown picks which entries are solved
 * for. NodeFunctions evaluates the residuals and writes each leg's flow as it goes. The outer run
 * retries the Newton loop with smaller damping until one attempt converges.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.MyMath;
import org.apache.commons.math3.analysis.differentiation.JacobianFunction;
import org.apache.commons.math3.util.MathArrays;

public class NetWorkSinglePhase {

    /**
     * 迭代次数
     */
    private int iterations;

    /**
     * 管段数组
     */
    private Leg[] legs;

    /**
     * 网络结构
     */
    private NetStructure netStructure;

    /**
     * 节点负荷：输出或输入（流量负数）（输出为正，输入为负）
     */
    public double[] nodeLoad;

    public NetWorkSinglePhase(Leg[] legs) {
        this.legs = legs;
        netStructure = getNetStructure(legs);
        nodeLoad = new double [netStructure.getNodeCount()];
    }

    //逐步减小阻尼系数求解，直到收敛
    public boolean run(double[] parameters, int[] indexOfUnknown) throws Exception {
        int n = netStructure.getNodeCount();
        double[] paraTemp = new double[n * 2];
        //阻尼系数
        double dampingFactor =1.01 ;
        boolean isConvergent = false;
        for (int i = 0; i < 100; i++) {
            // Each attempt starts from a fresh copy of the caller's values, so a diverged attempt
            // leaves parameters untouched. They are overwritten only on success.
            System.arraycopy(parameters, 0, paraTemp, 0, n * 2);
            dampingFactor = dampingFactor - 0.01;
            //直接使用parameters作为初值可能不收敛
            //所以赋予其他变量，如果收敛，赋给parameters
            isConvergent = run(paraTemp, indexOfUnknown, dampingFactor);
            System.out.print("阻尼系数为" + dampingFactor + "时的迭代次数为" + iterations + ";");
            if (isConvergent) {
                System.out.println("计算收敛，停止计算.");
                isConvergent = true;
                System.arraycopy(paraTemp, 0, parameters, 0, n * 2);
                break;
            } else {
                System.out.println("计算不收敛.");
            }
        }
        // Reaching here without convergence throws, so a normal return is always true.
        if (!isConvergent) {
            throw new Exception("计算不收敛，请重新输入.");
        }
        return isConvergent;
    }

    public boolean run(double[] parameters, int[] indexOfUnknown, double dampingFactor) throws Exception {
        boolean isConvergent = false;
        // Requires exactly one pressure and one load per node.
        if(parameters.length != 2 * netStructure.getNodeCount()) {
            throw new Exception("输入参数个数不一致，请重新输入.");
        }

        NodeFunctions nodeFunctionsNew = null;
        JacobianFunction jacobianFunction = null;
        nodeFunctionsNew = new NodeFunctions(legs, netStructure);
        jacobianFunction = new JacobianFunction(nodeFunctionsNew);

        iterations = 0;
        double[] delta ;
        do {
            //迭代次数增加
            iterations++;
            //如果超过最大迭代次数，返回计算不收敛信息
            if (iterations > 100) {
                return false;
            }

            //求解雅可比矩阵
            double[][] jacobianAll = jacobianFunction.value(parameters);
            // The Jacobian covers all 2n parameters; MyMath.getSubArray reduces it with
            // indexOfUnknown before solving.
            double[][] jacobian = MyMath.getSubArray(jacobianAll, indexOfUnknown);

            //求解方程组 J(x)Δx = -F(x)
            double[] values = nodeFunctionsNew.value(parameters);
            MathArrays.scaleInPlace(-1, values);
            delta = MyMath.solveByGaussColumn(jacobian, values);

            //更新待定参数
            for (int i = 0; i < values.length; i++) {
                // Uses the first n entries of indexOfUnknown, one per node residual, and scales
                // each Newton step by the damping factor.
                parameters[indexOfUnknown[i]] = parameters[indexOfUnknown[i]] + dampingFactor * delta[i];
            }

            // 更新节点负荷
            System.arraycopy(parameters, values.length, nodeLoad, 0, values.length);

        } while (!MyMath.lessThanError(delta, 1e-10));
        //判断结果中是否存在NaN
        if (!MyMath.hasNaN(parameters)) {
            // The extra evaluation sets every leg's flow from the converged parameters. Flows
            // stored inside the loop came from values before the last update.
            isConvergent = true;
            //重新计算，以更新各管段流量
            nodeFunctionsNew.value(parameters);
        }
        return isConvergent;
    }

    /**
     * 根据各管段的起点和终点编号生成网络结构
     * @param legs
     * @return 返回网络结构
     */
    private NetStructure getNetStructure(Leg[] legs) {
        int[][] C = new int[legs.length][2];
        for (int i = 0; i < legs.length; i++) {
            C[i][0] = legs[i].getBeginNumber();
            C[i][1] = legs[i].getEndNumber();
        }
        NetStructure netStructure = new NetStructure(C);
        return netStructure;
    }

    public Leg[] getLegs() {
        return legs;
    }

    public void setLegs(Leg[] legs) {
        this.legs = legs;
        netStructure = getNetStructure(legs);
        nodeLoad = new double [netStructure.getNodeCount()];
    }

    public NetStructure getNetStructure() {
        return netStructure;
    }

    public int getIterations() {
        return iterations;
    }

    public double[] getNodeLoad() {
        return nodeLoad;
    }
}
