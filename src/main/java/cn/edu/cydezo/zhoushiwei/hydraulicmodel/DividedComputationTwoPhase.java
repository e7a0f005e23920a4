/*
 * Splits one gas-liquid pipe into pipeSegment equal PipeBeggsBrill sub-pipes and solves the chain
 * as a NetWorkTwoPhase with fixed end pressures. It fills five arrays of pipeSegment + 1 node
 * values for length, elevation, pressure, mixture flow and temperature. Unlike the single-phase
 * version, it also passes the gas mass fraction at the inlet end to the solver, keeps lengths
 * unscaled and converts the solved pressures from Pa to MPa. getProfile must run before the
 * getters, which return null until then.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/*
 * 将一条气液两相流管道细分为pipeSegment个子管道(等分长度)，求解该管道沿线的相关参数
 * 本类不解析管段关系,而直接生成
 * 
 */
public class DividedComputationTwoPhase {
	
	private double[] lengProfile;  //管道沿线里程/m
	private double[] elevProfile;  //高程/m
	private double[] presProfile;  //压力/MPa
	private double[] flowProfile;  //混合物流量
	private double[] tempProfile;  //温度/℃
	
	
	/**
	 * 计算给定参数管道的沿线数据
	 * @param beginPressure 起点压力，SI单位
	 * @param endPressure 终点压力，SI单位
	 * @param beginGasMassContent
	 * @param endGasMassContent
	 * @param innerDiameter
	 * @param length
	 * @param absoRoughness
	 * @param beginElevation 
	 * @param endElevation
	 * @param ambiTemperature
	 * @param pipeSegment
	 * @param gas
	 * @param liquid
	 * @param leg
	 * @throws Exception 
	 */
	public void getProfile(
			double beginPressure, double endPressure,               //两端压力
			double beginGasMassContent, double endGasMassContent,   //边界节点流体参数
			double innerDiameter, double length, double absoRoughness,   //管道参数
			double beginElevation, double endElevation,             //节点位置
			double ambiTemperature,                                 //管周温度
			int pipeSegment,                                        //单管划分倍数
			Gas gas, Liquid liquid, Leg leg) throws Exception {    //流体和原管道
		
		//初始化背景数组，用于刻画管道沿线压力
		lengProfile = new double[pipeSegment + 1];
		elevProfile = new double[pipeSegment + 1];
		presProfile = new double[pipeSegment + 1];
		flowProfile = new double[pipeSegment + 1];
		tempProfile = new double[pipeSegment + 1];
		
		
		//管网求解初始参数，前(pipeSegment+1)个参数是节点压力，后(pipeSegment+1)个参数是节点流量
		double[] initParameters = new double[2 * pipeSegment + 2];
		// Only one entry is set below, at the inlet end chosen by the flow sign; all other nodes
		// keep 0.
		double[] nodeInGasMassContent = new double[pipeSegment + 1];  //根据管道流量方向设置入口端气相质量含率
		int[] unknown = new int[pipeSegment + 1];    //未知参数的位置
		int[][] C = new int[pipeSegment][2];  //单管连接信息，需在以下代码确定
		
		//生成C(pipeSegment行，2列)，C表达了单管的连接信息，节点编号从1计
		for (int i = 0; i < pipeSegment; i++) {
			C[i][0] = i + 1;
			C[i][1] = i + 2;
		}
		
		//生成背景数组
		for (int i = 0; i < pipeSegment + 1; i++) {
			// No factor of 1000 here: length 1000 over 10 segments gives 0, 100, ..., 1000.
			lengProfile[i] = length / pipeSegment * i;
			//高程以线性变化，纵坐标一一对应
			elevProfile[i] = beginElevation + (endElevation - beginElevation) / pipeSegment * i;
			// Linear first guess in Pa; with 250e3 and 800e3 over 10 segments each step adds 55e3.
			initParameters[i] = beginPressure + ((endPressure - beginPressure) / pipeSegment) * i;
		}
		
		//设置首末节点的流量：首节点为负，末节点为正
		initParameters[pipeSegment + 1] = - Math.abs(leg.getFlow());
		initParameters[2 * pipeSegment + 1] = Math.abs(leg.getFlow());	
		// A positive flow makes node 0 the inlet and takes beginGasMassContent; zero or negative
		// flow makes the last node the inlet and takes endGasMassContent. In the demo, flow -0.2
		// sets index 10 to 0.5 and leaves index 0 at 0.
		if (leg.getFlow() > 0) {
			nodeInGasMassContent[0] = beginGasMassContent;
		} else {
			nodeInGasMassContent[pipeSegment] = endGasMassContent;
		}
		
		//设置未知数坐标：中间节点的压力
		for (int i = 0; i < pipeSegment - 1; i++) {
			unknown[i] = i + 1;
		}
		
		//首末节点的压力已知，未知的是首末节点流量
		unknown[pipeSegment -1] = pipeSegment + 1;
		unknown[pipeSegment] = 2 * pipeSegment + 1;
		
		//创建管道成员
		Leg[] subLegs = new Leg[pipeSegment];    //子管道数组
		for (int j = 0; j < pipeSegment; j++) {
			
			// Sub-pipes take the unscaled length / pipeSegment and the linear elevations of their
			// 1-based end nodes.
			subLegs[j] = new PipeBeggsBrill(C[j][0], C[j][1], length / pipeSegment, innerDiameter, absoRoughness,
					elevProfile[C[j][0]-1], elevProfile[C[j][1]-1],     //单管两端高程
					ambiTemperature, gas, liquid);
		}
		
		//生成管道背景
		NetWorkTwoPhase subNetwork = new NetWorkTwoPhase(subLegs, nodeInGasMassContent);

		//求解，初始参数数组initParameters被改变数值
		subNetwork.run(initParameters, unknown);
		
		//将pipeSegment+1个节点压力拷贝至presProfile
		System.arraycopy(initParameters, 0, presProfile, 0, pipeSegment + 1);
		
		for (int j = 0; j < pipeSegment + 1; j++) {
			
			//压力由Pa换算为MPa
			presProfile[j] *= 1e-6;
			
			// Flow is the leg's magnitude without the 1e6 scaling used in the single-phase
			// profile, and temperature is ambient minus 273.15 at every point.
			flowProfile[j] = Math.abs(leg.getFlow());
			
			tempProfile[j] = ambiTemperature - 273.15;
		}
	}

	/* getters/setters */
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
	
	public static void main(String[] args) throws Exception{

		double beginPressure = 250e3;
		double endPressure = 800e3;
		double diameter = 0.0618;
		double length = 1000;
		double roughness = 0.0000254;
		double[] com = new double[] {1, 0, 0, 0, 0, 0,
			0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0};
		Gas gas = new Gas(com, 0.000011012500000);
		Liquid liquid = new Liquid(997, 1e-3, 0.072);
	
		Leg leg = new PipeBeggsBrill(0, 0,
				length,   //管段长度
				diameter,
				roughness, 0, 0, //绝对粗糙度，始末点高程
				293.15, gas, liquid);    //Beggs-Brill管道不需要摩阻系数对象
		
		// Negative flow, so the end node's gas mass fraction 0.5 is the one passed to the solver.
		leg.setFlow(-0.2);

		DividedComputationTwoPhase divide = new DividedComputationTwoPhase();
		
		divide.getProfile(beginPressure, endPressure, 
				0.6, 0.5,      //两端气相质量含率
				diameter, length, roughness, 0, 0,   //管段参数和两端高程
				293.15, 10, 
				gas, liquid, leg);  //管周温度和管道细分倍数
		
		//控制台输出管道沿线参数
		System.out.println("管道沿线里程为：");
		// 11 matches pipeSegment + 1 for the 10 segments above.
		for(int i = 0; i < 11; i++){
			System.out.println(divide.getLengProfile()[i]);
		}
		
		System.out.println("管道沿线高程为：");
		for(int i = 0; i < 11; i++){
			System.out.println(divide.getElevProfile()[i]);
		}
		
		System.out.println("管道沿线压力为：");
		for(int i = 0; i < 11; i++){
			System.out.println(divide.getPresProfile()[i]);
		}
	}

}
