/*
 * Computes solid amounts carried by each pipe of a tree network, then recomputes node pressures
 * with a gravity correction for high solid loads. transformMatrix turns the structure's pipe list
 * into C0, whose rows point along the flow, and A0, whose header row, after paired row and column
 * swaps, orders nodes so that no later node feeds an earlier one. calculatePipeSolidConcentration
 * walks nodes in that order, mixing incoming solid amounts with well inflows. calculatePressure
 * calls it first, then spreads pressures outward from nodes of known pressure, scaling each
 * original drop.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 气固两相流计算类,管网拓扑结构为树形
 */
public class NetworkGasSolid {	
	
	private Leg[] legs;		//分支向量
	private NetStructure netStructure;	//网络拓扑结构
	private int[][] A0;		//树形拓扑的节点关联矩阵，第一行与第一列为节点编号
	private int[][] C0;		//树形拓扑的分支关联矩阵，分支方向为产气方向，如果分支正负向改变了，分支编号不变，关联点次序与拓扑结构相反
	
	private double[] wellSolidConcentration;	//井口煤粒质量浓度,x1/x1+x2*10^9
	private double[] pipeSolidConcentration;	//管段煤粒质量浓度,x1/x1+x2*10^9
	
	/**
	 * 构造函数
	 */
	public NetworkGasSolid(double[] wellSolidConcentration, NetWorkSinglePhase network) {
		
		// Flows read by every calculation come from these legs, so they must already hold solved
		// flows.
		this.wellSolidConcentration = wellSolidConcentration;
		this.legs = network.getLegs();
		this.netStructure = network.getNetStructure();
    }
	
	/**
	 * 压降计算
	 */
	public void calculatePressure(double[] parameters, int[] indexOfUnknown) throws Exception {
		
		int n = netStructure.getPipeCount();		//管段数
		int m = netStructure.getNodeCount();		//节点数
		int count = 0;		//已计算的节点数的约束
		double factor = 1.0;
		
		/* 初始化 */
		double[] pressure = Arrays.copyOfRange(parameters, 0, m);
		boolean[] isCalculated = new boolean[m];
		for (int i = 0; i < m; i++) {
			// One value per node is expected, indexed by node number minus one and limited to 0
			// through 0.768.
			if(wellSolidConcentration[i] < 0) {
				throw new Exception("固体颗粒浓度为负值，请重新输入.");
			}
			if(wellSolidConcentration[i] > 0.768) {
				throw new Exception("固体颗粒浓度不能超过0.768g/s，请重新输入.");
			}
		}
		// Must run before the sweep, since it builds C0 and fills pipeSolidConcentration, which
		// the sweep reads.
		this.calculatePipeSolidConcentration(parameters);
		
		/* 循环直到所有点的压力已经计算 */
		//找出已知节点压力的点并记录在isCalculated
		for(int i = 0; i < m; i++) {
			// An unknown index at or above m is a load slot, so that node's pressure is given;
			// e.g. with m = 4, index 6 marks array index 2 known.
			if(indexOfUnknown[i] >= m) {
				isCalculated[indexOfUnknown[i] - m] = true;
				count++;
			}
		}
		
		// Repeats until every node is reached from the known nodes, which needs them connected to
		// all nodes through pipes.
		while(count < m) {
			//1.依次寻找已知点的连接管段
			for(int i = 0; i < m; i++) {
				if(isCalculated[i]) {
					for(int j = 0; j < n; j++) {
						int beginPoint = C0[j][0];
						int endPoint = C0[j][1];
						/*
						 * 如果以已知点为首节点，即beginPoint = i+1
						 * 则计算该管段尾节点endPoint的压力.
						 */
						if(beginPoint == i + 1) {
							if (!isCalculated[endPoint - 1]){
								// The drop comes from the input pressures along C0's flow
								// direction and is applied from the recomputed pressure at node i.
								double pressureDrop = parameters[beginPoint - 1] - parameters[endPoint - 1];
								//固体颗粒重力附加因子
								factor = 1.0;
								// From 0.2733 up the drop grows with the pipe value; e.g. 0.5
								// gives 1 + (3.28238 - 0.79427) / 100 = 1.0248811.
								if(pipeSolidConcentration[j] >= 0.2733) {
									factor = 1 + (6.56476 * pipeSolidConcentration[j] - 0.79427) / 100;
								}
								pressureDrop = pressureDrop * factor;
								// Walking downstream subtracts the scaled drop; the branch below
								// adds it when walking upstream.
								pressure[endPoint - 1] = pressure[i] - pressureDrop;
								isCalculated[endPoint - 1] = true;
								count++;
							}
						}
						/*
						 * 如果以已知点为尾节点，即endPoint = i+1
						 * 则计算该管段首节点beginPoint的压力.
						 */
						else if(endPoint == i + 1) {
							if (!isCalculated[beginPoint - 1]) {
								double pressureDrop = parameters[beginPoint - 1] - parameters[endPoint - 1];
								//固体颗粒重力附加因子
								factor = 1.0;
								if(pipeSolidConcentration[j] >= 0.2733) {
									factor = 1 + (6.56476 * pipeSolidConcentration[j] - 0.79427) / 100;
								}
								pressureDrop = pressureDrop * factor;
								pressure[beginPoint - 1] = pressure[i] + pressureDrop;
								isCalculated[beginPoint - 1] = true;
								count++;
							}
						}
					}
				}
			}
		}
		// Only the pressure half is written back; loads in parameters stay as given.
		System.arraycopy(pressure, 0, parameters, 0, m);
	}
	
	/**
	 * 计算管网支路固体/气体质量浓度
	 * 
	 * @param parameters
	 * @throws Exception
	 */
	public void calculatePipeSolidConcentration(double[] parameters) throws Exception {
		
		int n = netStructure.getPipeCount();		//管段数
		int m = netStructure.getNodeCount();		//节点数		
		double[] nodeOutSolidGasRatio;				//节点流出固体气体质量比
		
		/* 初始化 */
		nodeOutSolidGasRatio = new double[m];
		// A fresh zero array means a pipe whose source node is not yet visited contributes
		// nothing, so results depend on the A0 order.
		pipeSolidConcentration = new double[n];
		LinkedList<Integer> pipeIDs = new LinkedList<Integer>();
		// Rebuilds C0 and A0 from the current leg flows before they are read.
		transformMatrix(netStructure, legs);
		
		/* 依次计算每个节点 */
		for(int i=1; i< m + 1; i++){
			int nodeNumber = A0[0][i];
			double sumOfFlow = 0;
			double sumOfSolid = 0;
			pipeIDs.clear();
			//寻找以该节点为尾节点的能输送气体的管段
			for(int j=0; j < n; j++){
				if (C0[j][1] == nodeNumber) {	// C0用于规定气体流动方向，与legs{}.getFlow()得到流量直接相关
					sumOfFlow += Math.abs(legs[j].getFlow());
					// Incoming entries already hold solid amounts (ratio times flow), so they add
					// directly while flows add in absolute value.
					sumOfSolid += pipeSolidConcentration[j];
				}
				if(C0[j][0] == nodeNumber){
					pipeIDs.add(j);
				}
			}
			//加上井口气体流入量,用parameters[]
			if(parameters[nodeNumber - 1 + m] < 0){
				// A negative load counts as well inflow; e.g. load -2 with well value 0.4 and no
				// inflow pipes gives ratio 0.2.
				sumOfFlow += Math.abs(parameters[nodeNumber -1 + m]);
				sumOfSolid += this.wellSolidConcentration[nodeNumber -1];
			}
			//计算该节点流出气体固体质量比
			nodeOutSolidGasRatio[nodeNumber -1] = (sumOfFlow == 0)? 0 : sumOfSolid / sumOfFlow;
			//更新关联管段固体气体质量比
			Iterator<Integer> iterator = pipeIDs.iterator();
			// Each outgoing pipe stores the ratio times its own absolute flow; in the example a
			// flow of 2 stores 0.4, and the next node again gets 0.2.
			while (iterator.hasNext()) {		//迭代器遍历
				int pipeID = iterator.next();
				//这条支路的固体气体质量比
				pipeSolidConcentration[pipeID] = nodeOutSolidGasRatio[nodeNumber - 1] * Math.abs(legs[pipeID].getFlow());
			}
		}

	}
	
	/**
	 * 输入管网拓扑结构信息，转换为树形结构的拓扑关联矩阵A0和C0
	 * 
	 * @param netStructure
	 * @param legs
	 */
	public void transformMatrix(NetStructure netStructure, Leg[] legs) {
		
		int pipeCount = netStructure.getPipeCount();		//管段数
		int nodeCount = netStructure.getNodeCount();		//节点数
		// Row 0 and column 0 hold node numbers; entry [i][k] is 1 for a pipe from node i to k and
		// -1 for one from k to i.
		A0 = new int[nodeCount + 1][nodeCount + 1];
		C0 = new int[pipeCount][2];
		//用管网的拓扑结构赋值C0矩阵
		for(int i = 0; i < pipeCount; i++) {
			C0[i] = Arrays.copyOf(netStructure.getC()[i], 2);		//复制
		}
		//根据流量值对C0矩阵重新排序（调整树形拓扑结构中的气体流向）
		for(int i = 0; i < pipeCount; i++) {
			// Reversing negative-flow pipes makes every C0 row point along the actual flow; zero
			// flow keeps the given order.
			if(legs[i].getFlow() < 0) {
				int midVariable = C0[i][0];
				C0[i][0] = C0[i][1];
				C0[i][1] = midVariable;
			}
		}
		//将C0矩阵赋值给A0矩阵，建立节点对管末的转换矩阵
		for(int i = 1; i < nodeCount + 1; i++) {
			A0[0][i] = i;
			A0[i][0] = i;
			for(int j = 0; j < pipeCount; j++) {
				if(C0[j][0] == i) {
					A0[i][C0[j][1]] = 1;
				}
				if(C0[j][1] == i) {
					A0[i][C0[j][0]] = -1;
				}
			}
		}
		//整理关联矩阵为标准树形结构（流量方向由节点编号小指向节点标号大）
		for(int i = 1; i < nodeCount; i++) {
			for(int j = i + 1; j < nodeCount + 1; j++) {
				// A negative entry means the node at later position j feeds the node at i, so the
				// two trade places and j restarts after i.
				if(A0[i][j] < 0) {
					//交换i行和j行
					int[] midArray = A0[i];
					A0[i] = A0[j];
					A0[j] = midArray;
					//交换i列和j列
					for(int k = 0; k < nodeCount + 1; k++) {
						// Swapping columns with rows keeps A0 consistent and moves the header
						// numbers in row 0 along with their rows.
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

	public double[] getPipeSolidConcentration() {
		return pipeSolidConcentration;
	}

	public void setPipeSolidConcentration(double[] pipeSolidConcentration) {
		this.pipeSolidConcentration = pipeSolidConcentration;
	}

	public double[] getWellSolidConcentration() {
		return wellSolidConcentration;
	}

	public void setWellSolidConcentration(double[] wellSolidConcentration) {
		this.wellSolidConcentration = wellSolidConcentration;
	}

	public int[][] getC0() {
		return C0;
	}

	public void setC0(int[][] C0) {
		this.C0 = C0;
	}

	public int[][] getA0() {
		return A0;
	}

	public void setA0(int[][] A0) {
		this.A0 = A0;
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
