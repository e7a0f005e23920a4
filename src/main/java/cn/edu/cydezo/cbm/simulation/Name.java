/*
 * Holds the simulation's shared string constants: Chinese labels for sheet names, column headers
 * and element kinds, ASCII identifiers for element types, formula options and modes, error and
 * reminder messages, and arrays giving the first row of each result sheet. Each header array is
 * built from the label constants, so changing a label changes every header that contains it. As
 * interface fields, all of these are implicitly public, static and final.
 */
package cn.edu.cydezo.cbm.simulation;

public interface Name {
	// 基本词汇
	String SERIAL = "序号";
	String NAME = "名称";
	String PARAMETER = "参数";
	String VALUE = "值";
	String NODE_TEMPERATURE = "节点温度(℃)";
	String NODE_PRESSURE = "节点压力(MPa)";
	String NODE_FLOW = "节点流量(m3/d)";
	String FLOW = "流量(m3/d)";
	String PRESSURE = "压力(MPa)";
	String TEMPERATURE = "温度(℃)";
	String UPSTREAM_NODE_PRESSURE = "上游节点压力(MPa)";
	String DOWNSTREAM_NODE_PRESSURE = "下游节点压力(MPa)";
	String UPSTREAM_NODE_TEMPERATURE = "上游节点温度(℃)";
	String DOWNSTREAM_NODE_TEMPERATURE = "下游节点温度(℃)";
	String PIPE_CONDENSATE = "管道析水量(m3/d)";
	String GAS_FLOW = "气体流量(m3/d)";
	/**
	 * The label text matches NODE_FLOW except for the unit: mass flow in kg/s instead of volume
	 * flow in m3/d.
	 */
	String NODE_MASS_FLOW = "节点流量(kg/s)";
	String MIXTURE_FLOW = "混合物流量(kg/s)";
	String BOTTOMHOLE_PRESSURE = "井底流压(MPa)";
	String BOTTOMHOLE_PRESSURE_PARA = "井底流压";
	String HOLDUP = "持液率";
	String FLUID_PARA = "流体参数";
	String GAS_PARA = "气体参数";
	String LIQUID_PARA = "液体参数";
	String NODE_PARA = "节点数据";
	String PIPE_PARA = "管道数据";
	String PIPE_LINK = "管段连接";
	String WELL_PARA = "气井数据";
	String SUPPLY_PARA = "气源数据";
	String DELIVERY_PARA = "分输点数据";
	String CENTCOMPRESSOR_PARA = "离心压缩机数据";
	String RECICOMPRESSOR_PARA = "往复式压缩机数据";
	String JQZYZ_PARA = "集气增压站数据";
	String ZDZYD_PARA = "主动增压点数据";
	String ZYCLC_PARA = "中央处理厂数据";
	String VALVE_PARA = "阀数据";
	String FILTER_PARA = "过滤器数据";
	String WELL ="气井";
	String SUPPLY ="气源";
	String DELIVERY ="分输点";
	String PIPE ="管道";
	String OTHERS ="其他";

	/**
	 * Type, formula and mode identifiers are plain ASCII strings, unlike the Chinese display
	 * labels above.
	 */
	String PIPE_TYPE = "Pipe";
	String CENTCOMP_TYPE = "CentCompressor";
	String RECICOMP_TYPE = "ReciCompressor";
	String VALVE_TYPE = "Valve";
	String FILTER_TYPE = "Filter";
	String COLEBROOK = "Colebrook";
	String FORMERSU = "FormerSU";
	String PANA = "PanA";
	String PANB = "PanB";
	String WEYMOUTH = "Weymouth";
	String PRESSURE_MODE = "Pressure";
	String FLOW_MODE = "Flow";
	// 错误信息
	String ERROR = "计算条件输入有误，请检查.";
	String JQZYZREMINDER = "集气增压站内压缩机的方向与假设方向相反";
	String ZDZYDREMINDER = "主动增压点的压缩机的方向与假设方向相反";
	String ZYCLCREMINDER = "中央处理厂内压缩机的方向与假设方向相反";
	String FILTERREMINDER = "过滤器的方向与假设方向相反";
	// Sheet首行
	String[] bottomholeSheetHead = { SERIAL, PARAMETER, VALUE };
	String[] singlePhaseNodeSheetHead = { SERIAL, NAME, NODE_PRESSURE, NODE_FLOW, NODE_TEMPERATURE };
	/**
	 * This differs from singlePhaseNodeSheetHead only in the flow column, which holds mass flow
	 * instead of volume flow.
	 */
	String[] twoPhaseNodeSheetHead = { SERIAL, NAME, NODE_PRESSURE, NODE_MASS_FLOW, NODE_TEMPERATURE };
	String[] hydrPipeSheetHead = { SERIAL, NAME, FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,
			UPSTREAM_NODE_TEMPERATURE, DOWNSTREAM_NODE_TEMPERATURE };
	/**
	 * It has the same columns as hydrPipeSheetHead plus a final column for pipe condensate.
	 */
	String[] therPipeSheetHead = { SERIAL, NAME, FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,
			UPSTREAM_NODE_TEMPERATURE, DOWNSTREAM_NODE_TEMPERATURE, PIPE_CONDENSATE };
	String[] solidPipeSheetHead = { SERIAL, NAME, GAS_FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,
			UPSTREAM_NODE_TEMPERATURE, DOWNSTREAM_NODE_TEMPERATURE };
	String[] liquidPipeSheetHead = { SERIAL, NAME, MIXTURE_FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE,
			HOLDUP };
	String[] wellSheetHead = { SERIAL, NAME, PRESSURE, FLOW, TEMPERATURE };
	/**
	 * Assigning an existing array makes these fields refer to the same array object, so writing an
	 * element through any one of them changes all that share it.
	 */
	String[] supplySheetHead = wellSheetHead;
	String[] delivSheetHead = wellSheetHead;
	String[] centCompressorSheetHead = { SERIAL, NAME, FLOW, UPSTREAM_NODE_PRESSURE, DOWNSTREAM_NODE_PRESSURE };
	String[] reciCompressorSheetHead = centCompressorSheetHead;
	String[] JQZYZSheetHead = centCompressorSheetHead;
	String[] ZDZYDSheetHead = centCompressorSheetHead;
	String[] ZYCLCSheetHead = centCompressorSheetHead;
	String[] valveSheetHead = hydrPipeSheetHead;
	String[] filterSheetHead = hydrPipeSheetHead;
}
