/*
 * Turns a branch list C into a node-by-branch incidence matrix A, rebuilt whenever C is set. Each
 * row of C holds a branch's begin and end node numbers, and nodeCount comes from
 * MyMath.getMaxElement(C).
 */
package cn.edu.cydezo.cbm.hydraulicmodel;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.MyMath;



public class  NetStructure{
    private int  nodeCount;
    private int  pipeCount;
    private int[][] C;
    private double[][] A;
    
    public  NetStructure(int[][] C) {
	this.C=C;
	init();
    }
    
    private void init() {
	nodeCount=MyMath.getMaxElement(C);
	pipeCount=C.length;
	
	A=new double[nodeCount][pipeCount];
	for(int i=0;i<pipeCount;i++) {
	    
	    // Node numbers are 1-based. Each branch column gets -1 at its begin node and +1 at its
	    // end, so {{1,2}} gives column [-1, 1].
	    A[C[i][0]-1][i]=-1.0d;
	    A[C[i][1]-1][i]=1.0d;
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
	this.C=c;
	init();
    }

    public double[][] getA() {
        return A;
    }
}
