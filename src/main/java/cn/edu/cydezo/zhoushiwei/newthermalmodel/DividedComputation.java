/*
 * Splits one pipe into n = pipeSegment equal sub-pipes and builds a chain network of PipeGas legs
 * from linearly interpolated node elevations and temperatures. It solves that network with
 * NetworkThermalCalculation, then fills the mileage, elevation, pressure, flow and temperature
 * arrays that the getters return. getProfile must run before any getter returns data; each call
 * replaces all five arrays, and the getters hand out those arrays themselves. The leg supplies
 * only the flow magnitude and its sign, and the sign picks which end's temperature is used as the
 * supply.
 */
package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**
 * 分段耦合类
 * <p> 本类采用热工计算模块进行计算，将管段按实际长度等分为若干子管段，由子管段组成的管网求解沿线压力和温度分布。
 * 其中的leg参数，用于指示本管道的部件对象，提供管段流量。
 * 
 */
public class DividedComputation {
	/** 沿线里程 */
	private double[] lengProfile;

	/** 沿线高程 */
	private double[] elevProfile;

	/** 沿线压力 */
	private double[] presProfile;

	/** 沿线流量 */
	private double[] flowProfile;

	/** 沿线温度 */
	private double[] tempProfile;
	

	/**
	 * 分段计算沿线压力温度分布函数
	 * @param beginPressure 起点压力
	 * @param endPressure 终点压力
	 * @param beginTemperature 起点温度
	 * @param endTemperature 终点温度
	 * @param innerDiameter 管道内径
	 * @param length 管道长度
	 * @param thickness 管壁厚度
	 * @param absoRoughness 管壁粗糙度
	 * @param beginElevation 起点高程
	 * @param endElevation 终点高程
	 * @param ambiTemperature 环境温度
	 * @param heatTransfer 传热系数
	 * @param pipeSegment 分段计算的串联计算次数
	 * @param gas 气体对象
	 * @param frictionFactor 壁面摩擦系数
	 * @param leg 管段对象
	 * @throws Exception 热工计算失败时抛出
	 */
	public void getProfile (
			double beginPressure, 
			double endPressure,
			double beginTemperature, 
			double endTemperature,
			double innerDiameter, 
			double length, 
			double thickness,
			double absoRoughness,
			double beginElevation,
			double endElevation,
			double ambiTemperature, 
			double heatTransfer,	
			int pipeSegment, 
			Gas gas,
			FrictionFactor frictionFactor,
			Leg leg
			) throws Exception {
		// Each array has one entry per node, n+1 in all. pipeSegment must be at least 1, because
		// it divides lengths and unknown[pipeSegment - 1] is indexed.
		lengProfile = new double[pipeSegment + 1];
		elevProfile = new double[pipeSegment + 1];
		presProfile = new double[pipeSegment + 1];
		flowProfile = new double[pipeSegment + 1];
		tempProfile = new double[pipeSegment + 1];
		
		
		
		// The first n+1 slots hold node pressures, linearly interpolated as starting values. Of
		// the remaining n+1 slots, only n+1 and 2n+1 are set, to −|flow| and +|flow|.
		double[] initParameters = new double[2 * pipeSegment + 2];
		double[] supplyTemperature = new double[pipeSegment + 1];
		int[] unknown = new int[pipeSegment + 1];
		int[][] C = new int[pipeSegment][2];

		for (int i = 0; i < pipeSegment + 1; i++) {
			// The 1000 factor scales the length unit; with length 1 and n=10 the mileages are 0,
			// 100, …, 1000.
			lengProfile[i] = length / pipeSegment * i * 1000;
			elevProfile[i] = beginElevation + ((endElevation - beginElevation) / pipeSegment * i);
			tempProfile[i] = beginTemperature + ((endTemperature - beginTemperature) / pipeSegment * i);
			initParameters[i] = beginPressure + ((endPressure - beginPressure) / pipeSegment * i);
		}
		
		initParameters[pipeSegment + 1] = -Math.abs(leg.getFlow());
		initParameters[2 * pipeSegment + 1] = Math.abs(leg.getFlow());

		// Only the inlet node gets a supply temperature: node 0 for positive flow, node n
		// otherwise. Every other entry stays 0.
		if (leg.getFlow() > 0.0) {
			supplyTemperature[0] = beginTemperature;
		} else {
			supplyTemperature[pipeSegment] = endTemperature;
		}

		// unknown lists the initParameters indices passed to the solver as unknowns: the interior
		// pressures 1..n−1, then slots n+1 and 2n+1. For n=10 it is {1,…,9,11,21}.
		for (int i = 0; i < pipeSegment - 1; i++) {
			unknown[i] = i + 1;
		}

		unknown[pipeSegment - 1] = pipeSegment + 1;
		unknown[pipeSegment] = 2 * pipeSegment + 1;

		// 组成该管段的子管段连接矩阵
		for (int i = 0; i < pipeSegment; i++) {
			// Node numbers in C are 1-based, so sub-pipe j runs from node j+1 to node j+2, and the
			// profiles below are indexed at C−1.
			C[i][0] = i + 1;
			C[i][1] = i + 2;
		}

		// 构成每一分段的管道对象
		Leg[] subLegs = new Leg[pipeSegment];

		for (int j = 0; j < pipeSegment; j++) {
			subLegs[j] = new PipeGas(C[j][0], C[j][1], length / pipeSegment, innerDiameter, thickness, absoRoughness, elevProfile[C[j][0] - 1],
					elevProfile[C[j][1] - 1], tempProfile[C[j][0] - 1], tempProfile[C[j][1] - 1], ambiTemperature, heatTransfer, gas, frictionFactor);
		}
		NetworkThermalCalculation subNetwork = new NetworkThermalCalculation(supplyTemperature, subLegs);
		subNetwork.thermalCalculation(initParameters, tempProfile, unknown, gas);

		
		// Pressures are read from initParameters after the solver call, which received that same
		// array.
		System.arraycopy(initParameters, 0, presProfile, 0, pipeSegment + 1);
		
		for (int j = 0; j < pipeSegment + 1; j++) {
			// Flow is the same |flow|×1e6 at every node. Temperatures are shifted from kelvin to
			// degrees Celsius, so tempProfile changes units at this step.
			flowProfile[j] = Math.abs(leg.getFlow()) * 1e6 ;
			tempProfile[j] -= 273.15;
		}
		
	}

	public double[] getLengProfile() {
		return lengProfile;
	}

	public void setLengProfile(double[] lengProfile) {
		this.lengProfile = lengProfile;
	}

	public double[] getElevProfile() {
		return elevProfile;
	}

	public void setElevProfile(double[] elevProfile) {
		this.elevProfile = elevProfile;
	}

	public double[] getPresProfile() {
		return presProfile;
	}

	public void setPresProfile(double[] presProfile) {
		this.presProfile = presProfile;
	}

	public double[] getFlowProfile() {
		return flowProfile;
	}

	public void setFlowProfile(double[] flowProfile) {
		this.flowProfile = flowProfile;
	}

	public double[] getTempProfile() {
		return tempProfile;
	}

	public void setTempProfile(double[] tempProfile) {
		this.tempProfile = tempProfile;
	}

	/**
	 * main函数
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		double beginPressure = 0.800;
		double endPressure = 0.250;
		double diameter = 0.0618;
		double length = 1;
		double thickness = 0.0127;
		double roughness = 25.4e-6;
		double heatTransfer = 1.13565;
		
		double[] com = new double[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		Gas gas = new Gas(com);

		FrictionFactor factor = new FrictionFactorWeymouth(diameter, roughness);	
		
		Leg leg = new PipeGas(0, 0, length, diameter, thickness, roughness, 0, 0, 293.15, 283.15, 283.15, heatTransfer, gas, factor);
		leg.setFlow(2E-3);

		DividedComputation divide = new DividedComputation();

		divide.getProfile(beginPressure, endPressure, 293.15,293.15 - 10, diameter, length, thickness, roughness, 0, 0, 283.15, heatTransfer, 10, gas,factor, leg);

		System.out.println("管道沿线里程为：");
		for (int i = 0; i < 11; i++)
			System.out.println(divide.getLengProfile()[i]);

		System.out.println("管道沿线高程为：");
		for (int i = 0; i < 11; i++)
			System.out.println(divide.getElevProfile()[i]);

		System.out.println("管道沿线压力为：");
		for (int i = 0; i < 11; i++)
			System.out.println(divide.getPresProfile()[i]);

		System.out.println("管道沿线温度为：");
		for (int i = 0; i < 11; i++)
			System.out.println(divide.getTempProfile()[i]);

	}
}
