/*
 * Solves a pipe network's node balances by damped Newton iteration, then carries gas mass
 * fractions along the resulting flows. The two-argument run retries the three-argument run with
 * damping 1.00, 0.99 and so on down to about 0.01, each time from a fresh copy of the caller's
 * values. Evaluating NodeFunctions overwrites each shared leg's flow, so after every step
 * updateGasContent reads those flows, mixes inflow fractions at each node and passes the mix to
 * the outgoing legs.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import java.util.Iterator;
import java.util.LinkedList;

import org.apache.commons.math3.analysis.differentiation.JacobianFunction;
import org.apache.commons.math3.stat.StatUtils;
import org.apache.commons.math3.util.MathArrays;

public class NetWorkTwoPhase  {

	// 管网结构对象
	private NetStructure netStructure;
	// 分支对象
	private Leg[] legs;
	// 节点气体质量分数
	private double[] nodeInGasMassContent;
	// 节点流出气体质量分数
	private double[] nodeOutGasMassContent;
	// 节点负荷
	private double[] nodeLoad;	
	
	// 迭代次数
	private int iterations;
	
	// 构造方法
	public NetWorkTwoPhase(Leg[] legs, double[] nodeInGasMassContent) {
		this.legs = legs;
		this.nodeInGasMassContent = nodeInGasMassContent;
		netStructure = getNetStructure(legs);		
		// Both result arrays take their length from the inlet fraction array, so it needs one
		// entry per node; setLegs leaves these lengths unchanged.
		nodeLoad = new double[nodeInGasMassContent.length];
		nodeOutGasMassContent = new double[nodeInGasMassContent.length];
	}

	/**
	 * 计算方法
	 * 
	 * @param parameters
	 * @param indexOfUnknown
	 * @return
	 * @throws Exception 
	 */
	public boolean run(double[] parameters, int[] indexOfUnknown) throws Exception {
		
		int	n = netStructure.getNodeCount(),
			m = netStructure.getPipeCount();
		double[] paraTemp = new double[n * 2];
		// Starts above 1 because it is lowered before each attempt, so the first attempt uses 1.00
		// and the hundredth about 0.01.
		double dampingFactor = 1.01;
		boolean isConvergent = false;
		for (int i = 0; i < 100; i++) {
			// Each attempt restarts from the caller's values, because a failed attempt leaves
			// paraTemp modified.
			System.arraycopy(parameters, 0, paraTemp, 0, n*2);
			dampingFactor -= 0.01;
			isConvergent = run(paraTemp, indexOfUnknown, dampingFactor);
			System.out.print("阻尼系数为" + dampingFactor + "时的迭代次数为" + iterations + ";");
			if (isConvergent){
				System.out.println("计算收敛，停止计算.");
				isConvergent = true;
				// The caller's array changes only on convergence; if every attempt fails it stays
				// untouched and an exception follows.
				System.arraycopy(paraTemp, 0, parameters, 0, n*2);
				break;
			}
			else {
				System.out.println("计算不收敛.");
			}
		}
		if (!isConvergent){
			throw new Exception("计算不收敛，请重新输入.");
		}
		return isConvergent;
	}
	
	/**
	 * 计算方法
	 * @param parameters
	 * @param indexOfUnknown
	 * @param dampingFactor
	 * @return
	 * @throws Exception
	 */
	public boolean run(double[] parameters, int[] indexOfUnknown, double dampingFactor) throws Exception {
		
		int n = getNetStructure().getNodeCount();
		int m = getNetStructure().getPipeCount();		
		boolean isConvergent = false;

		// 检测初值个数与节点个数是否一致
		if (parameters.length != 2 * getNetStructure().getNodeCount()) {
			throw new Exception("输入参数个数不一致，请重新输入");
		}
				
		// 各个分支质量含量取平均值
		double avgGasContent = StatUtils.sum(nodeInGasMassContent) / n;		
		// Every leg starts from the average inlet fraction, e.g. node fractions 0.2, 0.4 and 0.6
		// give 0.4 on every leg, refined after each step.
		for (int i = 0; i < m; i++) {
			getLegs()[i].setGasMassContent(avgGasContent);
		}			
				
		// 节点方程与雅可比矩阵
		NodeFunctions nodeFunctionsNew = null;
		JacobianFunction jacobianFunction = null;
		
		// 创建计算对象
		nodeFunctionsNew = new NodeFunctions(legs, netStructure);
		// Derivatives come from NodeFunctions through DerivativeStructure, and each Jacobian
		// evaluation also rewrites leg flows.
		jacobianFunction = new JacobianFunction(nodeFunctionsNew);
		// 全部迭代计算开始
		iterations = 0;
		double[] derta;
		do {
			iterations++;
			if (iterations > 100) {
				return false;
			}
			// 生成雅可比矩阵
			double[][] jacobianAll = jacobianFunction.value(parameters);
			// 抽取出雅可比矩阵中的迭代变量对应的列
			double[][] jacobian = MyMath.getSubArray(jacobianAll, indexOfUnknown);
			// 计算节点函数值
			double[] values = nodeFunctionsNew.value(parameters);
			// 所有值变为原来的负数,因为添加在方程右端
			MathArrays.scaleInPlace(-1, values);

			// 引入列主元高斯消去法解线性方程
			derta = MyMath.solveByGaussColumn(jacobian, values);
			// 更新迭代变量的值
			for (int i = 0; i < values.length; i++) {
				// Only positions listed in indexOfUnknown move; values has one entry per node, so
				// at least n positions must be listed.
				parameters[indexOfUnknown[i]] += dampingFactor * derta[i];
			}
			
			// The load half, parameters[n..2n), becomes nodeLoad; the leg flows read next come
			// from the evaluation made before this update.
			System.arraycopy(parameters, values.length, nodeLoad, 0, values.length);
			updateGasContent();
			
		} while (!MyMath.lessThanError(derta, 10));
		
		// 检查输出向量的正确性
		if (!MyMath.hasNaN(parameters)) {
			isConvergent = true;
		}
		return isConvergent;
	}

	/**
	 * 根据流量的正负向，更新各节点流出的气体质量分数
	 */
	private void updateGasContent(){
		
		// 构造管道流量向量
		double[] Q = new double[getNetStructure().getPipeCount()];
		for (int i = 0; i < Q.length; i++){
			Q[i] = legs[i].getFlow();
		}
		updateGasContent(Q, nodeLoad);
	}
	
	/**
	 * 根据流量的正负向，更新各节点流出的气体质量分数
	 * @param Q
	 * @param q
	 */
	private void updateGasContent(double[] Q, double[] q) {

		// 1 定义变量
		double[][] A = getNetStructure().getA();
		// Rows of A are nodes and columns pipes; pipe j flows into node i when A[i][j]*Q[j] is
		// positive, out when negative, and is ignored at zero flow.
		int nodeCount = A.length;
		int pipeCount = A[0].length;
		int nodeCalculatedCount = 0;
		double sum = 0;
		double contentSum = 0;
		boolean nodeCanCalculate = true;
		boolean[] nodeIsCalculated = new boolean[nodeCount];
		boolean[] pipeIsCalculated = new boolean[pipeCount];
		LinkedList<Integer> pipeIDs = new LinkedList<Integer>();
		// 2 全部节点计算
		while (nodeCalculatedCount < nodeCount) {
			// 2.1 依次更新每个节点的质量分数
			for (int i = 0; i < nodeCount; i++) {
				// 2.1.1 节点未被计算时
				if (!nodeIsCalculated[i]) {
					// 初始化值
					pipeIDs.clear();
					sum = 0;
					contentSum = 0;
					nodeCanCalculate = true;
					// 检查关联管道流量正负和计算情况
					for (int j = 0; j < pipeCount; j++) {
						// 如果与节点关联且流量为流入，更新流入的流量之和与质量和
						if (A[i][j] * Q[j] > 0) {
							// 如果管道流量未被计算，跳出循环
							if (!pipeIsCalculated[j]) {
								// A node waits until all its inflow pipes are marked; the outer
								// loop ends only when the flow directions let every node's inflows
								// be resolved.
								nodeCanCalculate = false;
								break;
							}
							sum += Math.abs(Q[j]);
							contentSum += Math.abs(Q[j]) * legs[j].getGasMassContent();
						}
						// 如果与节点关联且流量为流出，跟新流出管道集合
						else if (A[i][j] * Q[j] < 0) {
							pipeIDs.add(j);
						}
					}
					// 如果节点关联管道均计算完毕
					if (nodeCanCalculate) {
						nodeCalculatedCount++;
						// 更新当前节点的状态
						nodeIsCalculated[i] = true;
						// 如果存在边界分支流出当前节点，更新流入质量与质量和
						if (q[i] < 0) {
							// A negative load adds an external stream at the node's inlet
							// fraction, e.g. inflows 2 and 3 at 0.1 and 0.3 plus q = -5 at 0.5
							// give 3.6 / 10 = 0.36.
							sum -= q[i];
							contentSum -= q[i] * nodeInGasMassContent[i];
						}
						// 更新当前节点的流出气体质量含量
						nodeOutGasMassContent[i] = ((sum == 0) ? nodeInGasMassContent[i] : contentSum / sum);
						// 对流出分支依次更新状态
						Iterator<Integer> it = pipeIDs.iterator();
						// With no inflow the node reports its own inlet fraction while outgoing
						// legs keep theirs; otherwise each outgoing leg takes the mix.
						while (it.hasNext()) {
							int pipeID = it.next();
							// 更新与节点流出质量
							double t = (sum == 0) ? legs[pipeID].getGasMassContent() : nodeOutGasMassContent[i];
							// 更新与节点关联的管道气体质量含量
							legs[pipeID].setGasMassContent(t);
							// 更新管道被计算的标志
							pipeIsCalculated[pipeID] = true;
						}
					}
				}
			}
		}
	}
	


	/**
	 * 根据分支得到管网结构对象
	 * 
	 * @param legs
	 * @return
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

	/**
	 * 获得分支向量
	 * @return
	 */
	public Leg[] getLegs() {
		return legs;
	}

	/**
	 * 设置分支向量，并更新管网结构对象
	 * @param legs
	 */
	public void setLegs(Leg[] legs) {
		this.legs = legs;
		this.netStructure = getNetStructure(legs);
	}

	/**
	 * 获得初始节点气体质量含量向量，每个元素表示气体质量占总质量的百分比
	 * @return
	 */
	public double[] getNodeInGasMassContent() {
		return nodeInGasMassContent;
	}

	/**
	 * 设置初始节点气体质量含量向量，每个元素表示气体质量占总质量的百分比
	 * @param nodeInGasMassContent
	 */
	public void setNodeInGasMassContent(double[] nodeInGasMassContent) {
		this.nodeInGasMassContent = nodeInGasMassContent;
	}


	/**
	 * 结果查看,获得计算迭代次数
	 * @return
	 */
	public int getIterations(){
		return this.iterations;
	}

	/**
	 * 查看管网结构对象信息
	 * @return
	 */
	public NetStructure getNetStructure() {
		return netStructure;
	}

	/**
	 * 结果查看,返回节点流出的气体质量分数
	 * @return
	 */
	public double[] getNodeOutGasMassContent(){
		return nodeOutGasMassContent;
	}
	
	/**
	 * 返回计算之后的负荷向量流出为负，流入为正
	 * @return
	 */
	public double[] getNodeLoad(){
		return nodeLoad;
	}	
}
