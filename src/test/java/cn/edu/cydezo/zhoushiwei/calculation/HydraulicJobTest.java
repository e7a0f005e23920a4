/*
 * Runs plug-in job 1 on the hydraulic example and checks load balance, pressures along the flow,
 * compressor boost, the flow reported for each facility and the along-pipe row count. It also
 * drives NetWorkSinglePhase directly after replacing its legs, and checks that a positive well
 * flow is rejected.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cn.edu.cydezo.zhoushiwei.hydraulicmodel.FrictionFactorWeymouth;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Gas;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.Leg;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.NetWorkSinglePhase;
import cn.edu.cydezo.zhoushiwei.hydraulicmodel.PipeGas;

/** 作业1：单相管网水力计算 */
class HydraulicJobTest {
	@TempDir
	Path dir;

	@Test
	void networkBalancesAndEachFacilityIsReported() throws Exception {
		Path out = dir.resolve("out.xls");
		HostRun run = HostRun.newer(1, Workbooks.EXAMPLES.resolve("hydraulic.xls"), out);
		assertTrue(run.succeeded(), run.endings.toString());
		// A clean run logs nothing.
		assertEquals(List.of(), run.logs);

		Map<String, Double> load = Workbooks.column(out, "节点数据", 3);
		Map<String, Double> pressure = Workbooks.column(out, "节点数据", 2);
		// 气源按压力给定，其供气量补足两个分输点与气井之差
		assertEquals(-30000, load.get("N1"), 1e-3);
		// All node loads must sum to zero, so what enters the network equals what leaves.
		assertEquals(0, load.values().stream().mapToDouble(Double::doubleValue).sum(), 1e-3);
		// 压力沿流向下降，压缩机出口升压
		assertTrue(pressure.get("N1") > pressure.get("N3") && pressure.get("N3") > pressure.get("N4")
				&& pressure.get("N4") > pressure.get("N5") && pressure.get("N5") > pressure.get("N7"), pressure.toString());
		// The compressor outlet N6 must sit at least 0.1 above N5.
		assertTrue(pressure.get("N6") > pressure.get("N5") + 0.1, pressure.toString());
		assertEquals(30000, Workbooks.column(out, "管道数据", 2).get("P1"), 1e-3);
		// Reads one cell from each facility sheet; every facility must report the flow through it.
		assertEquals(50000, Workbooks.number(out, "阀数据", 2, 1), 1e-3);
		assertEquals(50000, Workbooks.number(out, "过滤器数据", 2, 1), 1e-3);
		assertEquals(40000, Workbooks.number(out, "集气增压站数据", 2, 1), 1e-3);
		// Row count minus the header row, so 18 data rows are expected.
		assertEquals(18, jxl.Workbook.getWorkbook(out.toFile()).getSheet("管道沿线参数").getRows() - 1);
	}

	@Test
	void networkGivenNewLegsTakesItsNodeCount() throws Exception {
		double[] methane = new double[25];
		methane[0] = 1;
		Gas gas = new Gas(methane, 1.10125E-5);
		// Three legs joining node 2 to nodes 1, 3 and 4, so the network has 4 nodes.
		int[][] C = { { 1, 2 }, { 2, 3 }, { 2, 4 } };
		Leg[] legs = new Leg[C.length];
		for (int i = 0; i < C.length; i++) {
			legs[i] = new PipeGas(C[i][0], C[i][1], 2, 0.3048, 2.54E-5, 0, 0, 283.15, gas,
					new FrictionFactorWeymouth(0.3048, 2.54E-5));
		}
		// Built with one leg; setLegs then supplies all three, and the run must size itself to 4
		// nodes.
		NetWorkSinglePhase network = new NetWorkSinglePhase(new Leg[] { legs[0] });
		network.setLegs(legs);
		// 节点1给定压力，其余节点给定流量
		double[] parameters = { 1.5, 1.4, 1.3, 1.3, 0, 0, 0.12, 0.2 };
		// parameters holds four pressures and then four loads. Indices 4, 1, 2 and 3 point at node
		// 1's load and the pressures of nodes 2 to 4, which are the values the comment above
		// leaves unknown.
		network.run(parameters, new int[] { 4, 1, 2, 3 });
		// The source supplies the sum of the two offtakes: -(0 + 0.12 + 0.2) = -0.32.
		assertEquals(-0.32, network.getNodeLoad()[0], 1e-9);
		assertEquals(0.2, legs[2].getFlow(), 1e-9);
	}

	@Test
	void wellGivenPositiveFlowIsRejected() throws Exception {
		Path input = Workbooks.withNumber("hydraulic.xls", dir, "节点数据", 20000, 8, 2);
		HostRun run = HostRun.newer(1, input, dir.resolve("out.xls"));
		// The whole run must end with only the input-error message.
		assertEquals(List.of("error: java.lang.Exception: 计算条件输入有误，请检查."), run.endings);
	}
}
