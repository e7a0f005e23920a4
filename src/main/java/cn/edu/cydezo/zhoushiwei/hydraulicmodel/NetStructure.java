/*
 * Builds a node-by-pipe incidence matrix from (begin, end) node pairs; the node count is taken
 * from MyMath.getMaxElement(C).
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

public class NetStructure{
	private int nodeCount;//节点个数
	private int pipeCount;//管道个数
	private int[][] C;//数值型关联矩阵
	private double[][] A;//研究对象有向图的关联矩阵
	
	public NetStructure(int[][] C){
		this.C=C;	
		init();
	}
	
	private void init(){
		nodeCount=MyMath.getMaxElement(C); 
		pipeCount=C.length;
		A=new double[nodeCount][pipeCount];
		
		for(int i=0;i<pipeCount;i++){
			// Each column gets -1 in its begin node's row and +1 in its end node's row; for
			// example, pipes {1,2},{2,3} give columns (-1,+1,0) and (0,-1,+1). A pipe with equal
			// ends keeps only +1, and a number outside 1..nodeCount throws.
			A[C[i][0] - 1][i] = -1.0;
			A[C[i][1] - 1][i] = +1.0;
		}
	}
	
	public int getNodeCount(){
		return nodeCount;
	}
	
	public int getPipeCount(){
		return pipeCount;
	}
	
	public int[][] getC(){
		return C;
	}
	
	public void setC(int[][] C){
		this.C=C;
		init();
	}
	
	public double[][] getA(){
		return A;
	}
}
