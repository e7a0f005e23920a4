/*
 * Abstract link between two numbered nodes. NetWorkSinglePhase reads the begin and end numbers to
 * build the incidence matrix, and subclasses such as Filter supply the flow as a function of the
 * two end pressures. Node numbers are 1-based, because NetStructure subtracts 1 to index its rows.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;

public abstract class Leg {
	private int beginNumber;// 起点编号
	private int endNumber;// 终点编号
	private double flow;//管道的流量
	private double gasMassContent;//气体的质量含量
	
	public Leg(int beginNumber, int endNumber){
		this.beginNumber=beginNumber;
		this.endNumber=endNumber;
	}
	
	/**
	 * The result carries derivatives with respect to whichever variables the pressure structures
	 * were built on; in Filter, a begin pressure below the end pressure yields a negative flow.
	 */
	public abstract DerivativeStructure generateFlowFunction
	(DerivativeStructure beginPressure,DerivativeStructure endPressure);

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
