/*
 * Loads each listed example class by name under the cn.edu.cydezo prefix and calls its static main
 * with an empty argument array. The test passes when main returns without throwing. Console output
 * is discarded during the call and the previous stream is put back afterwards.
 */
package cn.edu.cydezo.zhoushiwei;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** 模型中自带的算例（main方法）都应运行到底 */
class ExampleMainsTest {

	/**
	 * One test case per name; each name is completed with the package prefix before loading.
	 */
	@ParameterizedTest
	@ValueSource(strings = { "cbm.hydraulicmodel.CentCompressor", "cbm.hydraulicmodel.Filter",
			"cbm.hydraulicmodel.FrictionFactorColebrook", "cbm.hydraulicmodel.FrictionFactorFormerSU",
			"cbm.hydraulicmodel.FrictionFactorPanA", "cbm.hydraulicmodel.FrictionFactorPanB",
			"cbm.hydraulicmodel.ReciCompressor", "cbm.hydraulicmodel.Valve",
			"zhoushiwei.hydraulicmodel.CentCompressor", "zhoushiwei.hydraulicmodel.DividedComputationSinglePhase",
			"zhoushiwei.hydraulicmodel.DividedComputationTwoPhase", "zhoushiwei.hydraulicmodel.Filter",
			"zhoushiwei.hydraulicmodel.FrictionFactorColebrook", "zhoushiwei.hydraulicmodel.FrictionFactorFormerSU",
			"zhoushiwei.hydraulicmodel.FrictionFactorPanA", "zhoushiwei.hydraulicmodel.FrictionFactorPanB",
			"zhoushiwei.hydraulicmodel.PipeBeggsBrill", "zhoushiwei.hydraulicmodel.PipeGas",
			"zhoushiwei.hydraulicmodel.ReciCompressor", "zhoushiwei.hydraulicmodel.TGNETComparison1",
			"zhoushiwei.hydraulicmodel.Test1", "zhoushiwei.hydraulicmodel.Test2", "zhoushiwei.hydraulicmodel.Test3",
			"zhoushiwei.hydraulicmodel.Valve", "zhoushiwei.newthermalmodel.CentCompressor",
			"zhoushiwei.newthermalmodel.DividedComputation", "zhoushiwei.newthermalmodel.Filter",
			"zhoushiwei.newthermalmodel.FrictionFactorColebrook", "zhoushiwei.newthermalmodel.FrictionFactorFormerSU",
			"zhoushiwei.newthermalmodel.FrictionFactorPanA", "zhoushiwei.newthermalmodel.FrictionFactorPanB",
			"zhoushiwei.newthermalmodel.PipeGas", "zhoushiwei.newthermalmodel.ReciCompressor",
			"zhoushiwei.newthermalmodel.Test1", "zhoushiwei.newthermalmodel.Test2", "zhoushiwei.newthermalmodel.Test3",
			"zhoushiwei.newthermalmodel.Test4", "zhoushiwei.newthermalmodel.Test5", "zhoushiwei.newthermalmodel.Test6",
			"zhoushiwei.newthermalmodel.Test8", "zhoushiwei.newthermalmodel.TestReport1",
			"zhoushiwei.newthermalmodel.TestReport2", "zhoushiwei.newthermalmodel.Valve",
			"zhoushiwei.watermodel.DewPoint" })
	void exampleRunsToItsEnd(String example) {
		PrintStream out = System.out;
		// System.out is global, so the examples' printing is silenced by swapping in a stream that
		// discards everything.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		try {
			// An exception thrown by main arrives wrapped by invoke, and a missing class or method
			// throws too, so either one fails the assertion. The (Object) cast passes the empty
			// array as the single argument instead of spreading it as varargs.
			assertDoesNotThrow(() -> Class.forName("cn.edu.cydezo." + example)
					.getMethod("main", String[].class).invoke(null, (Object) new String[0]));
		} finally {
			// Restored in finally so that a failing example does not leave later tests writing
			// into the discarded stream.
			System.setOut(out);
		}
	}
}
