/*
 * Evaluates one mass balance per node as differentiable functions so a Jacobian can be taken from
 * them. Parameters hold n node values, indexed by node number minus one and passed to each leg's
 * flow function, followed by n loads. Each evaluation builds every leg's flow function, stores its
 * current value on the leg, then sums incidence-weighted flows at each node minus its load.
 * Callers read those stored flows after evaluating.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;
import org.apache.commons.math3.analysis.differentiation.MultivariateDifferentiableVectorFunction;
import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * generate the node functions for specified network
 * 
 */
public class NodeFunctions implements MultivariateDifferentiableVectorFunction {

	// 分支向量
	private Leg[] legs;
	
	// 网络结构
	private NetStructure netStructure;
	
	public NodeFunctions(Leg[] legs, NetStructure netStructure) {
		this.legs = legs;
		this.netStructure = netStructure;
	}

	/** {@inheritDoc} */
    @Override
    public DerivativeStructure[] value(final DerivativeStructure[] parameters)
        throws MathIllegalArgumentException {
        
        // 根据参数生成所有支路的支路函数
        DerivativeStructure[] pipeFunctions = generateLegFunctions(legs, parameters);
        // Leg functions come first because each node balance combines them; building them also
        // rewrites every leg's flow.
        DerivativeStructure[] nodeFunctions = generateNodeFunctions(pipeFunctions, parameters);
        return nodeFunctions;
    }
	
	/**
	 * Compute the node functions with given parameters
	 *
	 * @param input input values for the parameters
	 * @return values of the node functions
	 */
	@Override
	public double[] value(double[] input) throws IllegalArgumentException {
		
		// parameters number
		int i,
		pCount = input.length, 
		nodeCount = netStructure.getNodeCount();
	
		// create derivatives
		DerivativeStructure[] parameters = new DerivativeStructure[pCount];
		for (i = 0; i < pCount; i++) {
			// Each input becomes free variable i of pCount with derivatives up to order 2; only
			// the values are kept below.
			parameters[i] = new DerivativeStructure(pCount, 2, i, input[i]);
	    }
	
	    // node functions evaluation
	    DerivativeStructure[] nodeFunc = value(parameters);
	    double[] values = new double[nodeCount];
	    for (i = 0; i < nodeCount; i++) {
	        values[i] = nodeFunc[i].getValue();
	    }
	    return values;
	}
	
	
    private DerivativeStructure[] generateLegFunctions(final Leg[] legs, final DerivativeStructure[] parameters) {
        
        DerivativeStructure[] LegFunctions; 				// 分支函数
        int beginNum, endNum, m = netStructure.getPipeCount();
        
        //根据节点编号生成分支函数，一定带有导数   序号从1来--减1
        LegFunctions = new DerivativeStructure[m];
        for(int i = 0; i < m; i++ ){
        		beginNum = legs[i].getBeginNumber();
        		endNum = legs[i].getEndNumber();
            // Node numbers start at 1, hence the -1 on both ends.
            LegFunctions[i] = legs[i].generateFlowFunction(parameters[beginNum - 1], parameters[endNum - 1]);
            // 得到流量值
            legs[i].setFlow(LegFunctions[i].getValue());
        }
        return LegFunctions;

    }
    
   
    private DerivativeStructure[] generateNodeFunctions(final DerivativeStructure[] LegFuncs, final DerivativeStructure[] parameters){
        
        int nodeCount = netStructure.getNodeCount(),
        	pipeCount = netStructure.getPipeCount();
        double[][] A = netStructure.getA();	//节点关联矩阵
        DerivativeStructure[] nodeFunctions = new DerivativeStructure[nodeCount];
        // A single pipe fills only entries 0 and 1 with loads parameters[2] and [3], matching the
        // general rule only for two nodes.
        if(pipeCount == 1){
        	nodeFunctions[0] = LegFuncs[0].multiply(A[0][0]).subtract(parameters[2]);
        	nodeFunctions[1] = LegFuncs[0].multiply(A[1][0]).subtract(parameters[3]);
		}
        else{
        	RealMatrix MatrixA = new Array2DRowRealMatrix(A);
        	for(int i = 0; i < nodeCount; i++){
        		// Row i of A weights each leg flow, e.g. row [1, -1, 0] with flows 3 and 5 and
        		// load 2 gives 3 - 5 - 2 = -4.
        		nodeFunctions[i] = (LegFuncs[0].linearCombination(MatrixA.getRow(i), LegFuncs)).subtract(parameters[nodeCount + i]);
        	} 
        }
        return nodeFunctions;
    }
    
    public Leg[] getLegs() {
		return legs;
	}

	public void setLegs(Leg[] legs) {
		this.legs = legs;
	}
	
	public NetStructure getNetStructure() {
		return netStructure;
	}

	public void setNetStructure(NetStructure netStructure) {
		this.netStructure = netStructure;
	}
}
