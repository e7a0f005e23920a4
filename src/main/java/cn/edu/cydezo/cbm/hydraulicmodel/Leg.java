/*
 * Abstract pipe segment joining two numbered nodes, carrying a flow value and a free-gas content
 * for it. Each subclass supplies generateFlowFunction, which builds the segment's flow from the
 * two end pressures as DerivativeStructure values, so a caller gets the flow and its derivatives
 * with respect to those pressures from one evaluation.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public abstract class Leg {
	private int beginNumber; 		// 管段左端节点编号
	private int endNumber;			// 管段右端节点编号
	/**
	 * Not set by the constructor; flow and gasMassContent stay 0.0 until their setters are called.
	 */
	private double flow;			// 管段流量
	private double gasMassContent;	// 管段游离气含量

	/**
	 * 构造函数
	 * 
	 * @param beginNumber
	 *            管段左端节点编号
	 * @param endNumber
	 *            管段右端节点编号
	 */
	public Leg(int beginNumber, int endNumber) {
		this.beginNumber = beginNumber;
		this.endNumber = endNumber;
	}

	/**
	 * 虚函数：生成管段流量方程
	 * 
	 * @param pBegin
	 *            左端节点压力
	 * @param pEnd
	 *            右端节点压力
	 * @return 管段流量方程
	 */
	public abstract DerivativeStructure generateFlowFunction(DerivativeStructure pBegin, DerivativeStructure pEnd);

	public int getBeginNumber() {
		return beginNumber;
	}

	public void setBeginNumber(int beginNumber) {
		this.beginNumber = beginNumber;
	}

	public int getEndNumber() {
		return endNumber;
	}

	public void setEndNumber(int endNumber) {
		this.endNumber = endNumber;
	}

	public double getFlow() {
		return flow;
	}

	public void setFlow(double flow) {
		this.flow = flow;
	}

	public double getGasMassContent() {
		return gasMassContent;
	}

	public void setGasMassContent(double gasMassContent) {
		this.gasMassContent = gasMassContent;
	}
}
