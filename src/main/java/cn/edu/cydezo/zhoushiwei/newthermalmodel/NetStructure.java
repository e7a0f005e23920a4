/*
 * Builds the node-by-leg incidence matrix from a list of 1-based begin/end node pairs. It rebuilds
 * that matrix whenever the pair list is replaced.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.MyMath;

/**
 * 实现网络结构
 */
public class NetStructure {
    /**
     * 节点数目
     */
    private int nodeCount;

    /**
     * 管段/气源数目
     */
    private int pipeCount;

    /**
     * 关联矩阵（节点数 × 管段数）
     * 管段起点为-1，终点为1
     */
    private double[][] A;

    /**
     * 网络结构矩阵
     * 每行为一条管段的起点和终点编号（编号从1开始）
     */
    private int[][] C;

    /**
     * 有参构造函数
     * @param C 网络结构矩阵
     */
    public NetStructure(int[][] C) {
        this.C = C;
        init();
    }

    private void init() {
        nodeCount = MyMath.getMaxElement(C);
        pipeCount = C.length;
        //初始化关联矩阵
        A = new double[nodeCount][pipeCount];
        for (int i = 0; i < pipeCount; i++) {
            // Node k is row k-1. With C = {{1,2},{2,3}} and three nodes, column 0 gets -1 in row 0
            // and 1 in row 1, and column 1 gets -1 in row 1 and 1 in row 2.
            A[C[i][0] - 1][i] = -1;
            A[C[i][1] - 1][i] = 1;
        }
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public int getPipeCount() {
        return pipeCount;
    }

    public int[][] getC() {
        return C;
    }

    public void setC(int[][] c) {
        C = c;
        init();
    }

    public double[][] getA() {
        return A;
    }


}
