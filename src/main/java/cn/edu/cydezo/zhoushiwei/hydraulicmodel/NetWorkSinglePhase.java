/*
 * Solves a network's steady state by damped Newton iteration. The two-argument run retries the
 * three-argument run with damping 1.000, 0.999 and so on, each time from a fresh copy of the
 * caller's parameters, and writes the result back only on success. Each step evaluates
 * NodeFunctions and its Jacobian, keeps the columns listed in indexOfUnknown, and solves for a
 * correction. The iterations and nodeLoad fields are overwritten by every attempt.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.JacobianFunction;
import org.apache.commons.math3.util.MathArrays;

public class NetWorkSinglePhase {
	private int iterations;//迭代次数
	private Leg[] legs;// 管道的数组
	private NetStructure netStructure;// 管网拓扑结构
	public double[] nodeLoad;//节点负荷数组，单位为万方/天
	
	public NetWorkSinglePhase(Leg[] legs) {
		this.legs = legs;
		netStructure = getNetStructure(legs);
		nodeLoad=new double[netStructure.getNodeCount()];
	}
	
	/**
	 * 
	 * 求解管网稳定状态，若不收敛则逐步减小阻尼系数重新计算
	 * 
	 * @param parameters
	 *            节点参数数组，收敛后存放计算结果
	 * 
	 * @param indexOfUnknown
	 *            未知参数在parameters中的索引
	 * 
	 * @return 收敛则返回true，否则抛出异常
	 */
	public boolean run(double[] parameters, int[] indexOfUnknown)
			throws Exception {
		int n=netStructure.getNodeCount();
		double[] paraTemp = new double[n*2];
		// Starts above 1 because it is decremented before use, giving 1.000 on the first attempt
		// and about 1.001 - 1000·0.001 ≈ 0.001 on the last.
		double dampingFactor= 1.001;			
		boolean isConvergent=false;
		//若不收敛，则逐步缩小阻尼系数,提高收敛性		
		for(int i=0;i<1000;i++) {
			// Each attempt restarts from the caller's initial guess, not from a failed attempt's
			// state.
			System.arraycopy(parameters, 0, paraTemp, 0, n*2);	
			dampingFactor-=1.0E-3;
			isConvergent = run(paraTemp,indexOfUnknown,dampingFactor);
			System.out.print("阻尼系数为"+dampingFactor+"时的迭代次数为"+iterations+";");
			if(isConvergent) {
				System.out.println("计算收敛，停止计算.");
				isConvergent = true;
				System.arraycopy(paraTemp, 0, parameters, 0, n*2);	
				break;
			}
			System.out.println("计算不收敛.");
		}
		
		if(!isConvergent){
			throw new Exception("计算不收敛，请重新输入");
		}
		return isConvergent;
	}

	public boolean run(double[] parameters, int[] indexOfUnknown, double dampingFactor)
			throws Exception {
		
		boolean isConvergent = false;
			// parameters must hold two values per node, 2·nodeCount in all.
			if (parameters.length != 2 * netStructure.getNodeCount()) {
				throw new Exception("输入参数个数不一致，请重新输入");
			}
			
			NodeFunctions nodeFunctionsNew = null;
			JacobianFunction jacobianFunction=null;
			// 根据初始点建立函数
			nodeFunctionsNew = new NodeFunctions(legs,netStructure);
			// JacobianFunction builds each step's Jacobian from the derivatives that NodeFunctions
			// carries through its DerivativeStructure form.
			jacobianFunction=new JacobianFunction(nodeFunctionsNew);
			//迭代计算管网稳态工况
			iterations=0;
			double[] derta;
			do {
				// 判断迭代是否超过100次，若超过，则迭代过程发散
				iterations++;
				// More than 100 steps counts as divergence and returns false, and the outer run
				// then lowers the damping.
				if (iterations > 100) {
					return false;
				}
				
				double[][] jacobianAll = jacobianFunction.value(parameters);
				double[][] jacobian = MyMath.getSubArray(jacobianAll, indexOfUnknown);
				double[] values = nodeFunctionsNew.value(parameters);
				// Negating the residuals sets up J·δ = -F, the Newton correction.
				MathArrays.scaleInPlace(-1.0, values);
				
				derta=MyMath.solveByGaussColumn(jacobian, values);
				
				// Only unknown entries change, each by damping × δ, so indexOfUnknown needs at
				// least as many entries as there are residuals.
				for(int i=0;i<values.length;i++){
					parameters[indexOfUnknown[i]]+=dampingFactor*derta[i];
				}
				// Copies the slice of parameters starting at index values.length into nodeLoad,
				// whose length is nodeCount.
				System.arraycopy(parameters, values.length, nodeLoad, 0, values.length);//节点负荷数组，单位为万方/天
								
			} while (!MyMath.lessThanError(derta, 0.0000000001));
			
			// Convergence also requires no NaN in the result. The extra evaluation at the solved
			// point discards its residuals.
			if (!MyMath.hasNaN(parameters)){
				isConvergent = true;
				nodeFunctionsNew.value(parameters);
			}
			return isConvergent;
		}
	
	/**
	 * 
	 * 获取管网的拓扑结构
	 * 
	 * @param legs
	 *            管网中管道的数组
	 * 
	 * @return 管网拓扑结构
	 */
	private NetStructure getNetStructure(Leg[] legs) {
		// Row i of C holds leg i's (begin, end) pair, so pipe columns in NetStructure follow the
		// legs array's order.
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
		nodeLoad=new double[netStructure.getNodeCount()];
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
