/*
 * Holds the Chinese column labels, sheet names, model-type keys and message texts that the
 * pipe-network input and output code matches against. They are string constants on an interface,
 * so any implementing or importing class can use them unqualified. Scalar labels are grouped by
 * purpose, and the String arrays near the end assemble them into the ordered header row of each
 * output sheet. Several arrays reuse another array instead of declaring their own, so a change to
 * a shared header row reaches every sheet that aliases it.
 */
package cn.edu.cydezo.zhoushiwei.data;

/*
 * 本接口定义管网输入输出所用的属性名称及值常量
 * 
 * 包括设备参数字段名、表格名称以及各个表格的字段名称
 * 
 */
public interface Name {
	
	/* 通用 */
	//对于大多数的拓扑中元素：支路或连接点(气源，气井，井底等)，很多情况下需要使用序号和名称
	static final String SERIAL = "序号";
	static final String NAME = "名称";
	/**
	 * Used only as the second column of the two profile sheets, where each row names the pipe it
	 * lies on rather than a node or element.
	 */
	static final String PIPE_NAME = "管道名称";
	//其他管网中的参数指标名称
	static final String PARAMETER = "参数";
	static final String VALUE = "值";
	
	/* 管网拓扑 */
	/* 节点位置信息 */
	static final String LENGTH = "里程(m)";
	static final String ELEVATION = "高程(m)";
	/* 节点/连接点状态 */
	static final String NODE_TEMPERATURE = "节点温度(℃)";
	
	/* 管网求解 */
	//节点参数：压力/流量
	static final String NODE_PRESSURE = "节点压力(MPa)";
	/**
	 * Shares the text before its unit with NODE_MASS_FLOW, so lookups must match the whole string,
	 * unit included, to tell the single-phase node sheet (m3/d) from the two-phase one (kg/s).
	 */
	static final String NODE_FLOW = "节点流量(m3/d)";
	
	//水力、热力管道的流量、压力
	//不区分压力/流量模式
	static final String FLOW = "流量(m3/d)";  
	static final String PRESSURE = "压力(MPa)";  
	static final String TEMPERATURE = "温度(℃)";
	static final String UPSTREAM_NODE_PRESSURE = "上游节点压力(MPa)";
	static final String DOWNSTREAM_NODE_PRESSURE = "下游节点压力(MPa)";
	static final String UPSTREAM_NODE_TEMPERATURE = "上游节点温度(℃)";
	static final String DOWNSTREAM_NODE_TEMPERATURE = "下游节点温度(℃)";
	/**
	 * Appears only in therPipeSheetHead, as its last column.
	 */
	static final String PIPE_CONDENSATE = "管道析水量(m3/d)";
	//气液两相流管网节点的流量、压力
	static final String GAS_FLOW = "气体流量(m3/d)";
	static final String NODE_MASS_FLOW = "节点流量(kg/s)";
	static final String MIXTURE_FLOW = "混合物流量(kg/s)";
	static final String BOTTOMHOLE_PRESSURE = "井底流压(MPa)";
	/**
	 * Same words as BOTTOMHOLE_PRESSURE but without the unit suffix, so the two strings are not
	 * equal and cannot stand in for each other.
	 */
	static final String BOTTOMHOLE_PRESSURE_PARA = "井底流压";
	static final String HOLDUP = "持液率";
	
	/* 管网模型中的各构件参数 */
	static final String FLUID_PARA = "流体参数";
	static final String GAS_PARA = "气体参数";
	static final String LIQUID_PARA = "液体参数";
	static final String NODE_PARA = "节点数据";
	static final String PIPE_PARA = "管道数据";
	static final String PIPE_LINK = "管段连接";
	static final String WELL_PARA = "气井数据";
	static final String SUPPLY_PARA = "气源数据";
	static final String DELIVERY_PARA = "分输点数据";
	static final String CENTCOMPRESSOR_PARA = "离心压缩机数据";
	static final String RECICOMPRESSOR_PARA = "往复式压缩机数据";
	static final String JQZYZ_PARA = "集气增压站数据";
	static final String ZDZYD_PARA = "主动增压点数据";
	static final String ZYCLC_PARA = "中央处理厂数据";
	static final String VALVE_PARA = "阀数据";
	static final String FILTER_PARA = "过滤器数据";
	static final String PROFILE_PARA = "管道沿线参数";
	
	
	
	
	/* 气液两相管网模型数据 */
	static final String WELL = "气井";
	
	/* 集输天然气管网模型数据 */
	static final String SUPPLY = "气源";
	static final String DELIVERY = "分输点";
	static final String OTHERS = "设备连接点";   //泛指水力、热力管网中的其他节点
	
	//管道数据模型名称
	static final String PIPE_TYPE = "Pipe";
	/**
	 * Type keys are plain ASCII, unlike the Chinese labels above; WEYMOUTH matches the name of the
	 * FrictionFactorWeymouth class used in this package.
	 */
	static final String CENTCOMP_TYPE = "CentCompressor";
	static final String RECICOMP_TYPE = "ReciCompressor";
	static final String VALVE_TYPE = "Valve";
	static final String FILTER_TYPE = "Filter";
	static final String COLEBROOK = "Colebrook";
	static final String FORMERSU = "FormerSU";
	static final String PANA = "PanA";
	static final String PANB = "PanB";
	static final String WEYMOUTH = "Weymouth";
	//压缩机工作模式
	static final String PRESSURE_MODE = "Pressure";
	static final String FLOW_MODE = "Flow";
	
	//程序计算中的错误提示
	static final String ERROR = "计算条件输入有误，请检查.";
	/**
	 * Each reminder reports that a unit's flow came out opposite to the assumed direction;
	 * CentCompressor signals that case by returning a negative flow when the begin pressure
	 * exceeds the end pressure.
	 */
	static final String JQZYZREMINDER = "集气增压站内压缩机的方向与假设方向相反";
	static final String ZDZYDREMINDER = "主动增压点的压缩机的方向与假设方向相反";
	static final String ZYCLCREMINDER = "中央处理厂内压缩机的方向与假设方向相反";
	static final String FILTERREMINDER = "过滤器的方向与假设方向相反";
	

	//定义管网各部分表格头
	
	String[] bottomholeSheetHead = new String[] {SERIAL, PARAMETER, VALUE};   //井底和环空参数
	//单相流体节点数据
	String[] singlePhaseNodeSheetHead = new String[] {SERIAL, NAME,   //节点序号
			NODE_PRESSURE, NODE_FLOW, NODE_TEMPERATURE};  //工况数据
	//混输流体节点数据
	String[] twoPhaseNodeSheetHead = new String[] {SERIAL, NAME,   //节点序号
			NODE_PRESSURE, NODE_MASS_FLOW, NODE_TEMPERATURE};  //工况数据
	//水力管道数据
	String[] hydrPipeSheetHead = new String[] {SERIAL, NAME,   //序号、名称
			FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,   //工况数据
			UPSTREAM_NODE_TEMPERATURE, DOWNSTREAM_NODE_TEMPERATURE};
	//热力管道数据(单相)
	String[] therPipeSheetHead = new String[] {SERIAL, NAME,   //序号、名称
			FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,   //工况数据
			UPSTREAM_NODE_TEMPERATURE, DOWNSTREAM_NODE_TEMPERATURE, PIPE_CONDENSATE};
	//固体管道数据
	String[] solidPipeSheetHead = new String[] {SERIAL, NAME,   //序号、名称
			GAS_FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,   //工况数据
			UPSTREAM_NODE_TEMPERATURE, DOWNSTREAM_NODE_TEMPERATURE};
	//液体管道数据
	String[] liquidPipeSheetHead = new String[] {SERIAL, NAME,   //序号、名称
			MIXTURE_FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,   //工况数据
			HOLDUP};
	//气井/气源/分输点数据(相同的表格栏头)
	String[] wellSheetHead = new String[] {SERIAL, NAME,   //节点序号
			PRESSURE, FLOW, TEMPERATURE};
	/**
	 * Assigns the same array object, not a copy, so wellSheetHead, supplySheetHead and
	 * delivSheetHead are one array; interface fields are final but their elements are not, and
	 * writing an element through any of the three names changes all of them.
	 */
	String[] supplySheetHead = wellSheetHead;
	String[] delivSheetHead = wellSheetHead;
	
	//增压设备
	String[] centCompressorSheetHead = new String[] {SERIAL, NAME,   //设备序号
			FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE};
	/**
	 * Same aliasing as above: this head and the three station heads below all point to
	 * centCompressorSheetHead's five-column array.
	 */
	String[] reciCompressorSheetHead = centCompressorSheetHead;		
	
	String[] JQZYZSheetHead = centCompressorSheetHead;   //集气增压站数据
	String[] ZDZYDSheetHead = centCompressorSheetHead;   //主动增压点
	String[] ZYCLCSheetHead = centCompressorSheetHead;   //中央处理厂数据	
	//阀
	String[] valveSheetHead = hydrPipeSheetHead; 
	//过滤器
	String[] filterSheetHead = hydrPipeSheetHead;  
	
	//管道沿线参数
	//单相流体管段沿线参数
	String[] singlePhaseProfileSheetHead = new String[] {SERIAL, PIPE_NAME, LENGTH, ELEVATION, PRESSURE, FLOW, TEMPERATURE};
	//两相流体管道沿线参数
	String[] twoPhaseProfileSheetHead = new String[] {SERIAL, PIPE_NAME, LENGTH, ELEVATION, PRESSURE, MIXTURE_FLOW, TEMPERATURE};

	
}
