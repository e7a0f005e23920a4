/*
 * Solves a network of legs by damped Newton iteration on node equations from NodeFunctions, with
 * Jacobians from JacobianFunction. The topology comes from the legs' begin and end numbers and is
 * rebuilt, with nodeLoad reset, whenever the legs change. The two-argument run retries the damped
 * solve with smaller damping until one attempt converges.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;

import org.apache.commons.math3.analysis.differentiation.JacobianFunction;
import org.apache.commons.math3.util.MathArrays;

public class NetWorkSinglePhase {

	private int iterations;
	private Leg[] legs;
	private NetStructure netStructure;
    public double[] nodeLoad;
		
	public NetWorkSinglePhase(Leg[] legs) {
		this.legs=legs;
		netStructure=getNetStructure(legs);
        nodeLoad = new double[netStructure.getNodeCount()];
    }

    public boolean run(double[] parameters, int[] indexOfUnknown) {
        int n=netStructure.getNodeCount();
        // Each attempt works on a fresh copy of parameters, so a failed attempt leaves nothing
        // behind. The caller's array is written only on success.
        double[] paraTemp=new double[2*n];
        double dampingFactor=1.1;
        boolean isConvergent = false;
        for(int i=0;i<10;i++) {
            System.arraycopy(parameters,0,paraTemp,0,2*n);
            // Across the ten attempts, damping runs 1.0, 0.9 and down to about 0.1.
            dampingFactor-=0.1;
            isConvergent=run(paraTemp, indexOfUnknown, dampingFactor);
            System.out.print("阻尼系数为"+dampingFactor+"时的迭代次数为"+iterations+";");
            if(isConvergent) {
            	System.out.println("计算收敛，停止计算");
            	isConvergent = true;
                System.arraycopy(paraTemp,0,parameters,0,2*n);
            	break;
            }else
            	System.out.println("计算不收敛");
        }
        if(!isConvergent)
        {
        	System.out.println("计算不收敛，请重新输入");
        }
        return isConvergent;
    }

    public boolean run(double[] parameters,int[] indexOfUnknown,double dampingFactor) {
		boolean isConvergent = false;
	
		// parameters must hold 2n values for n nodes; otherwise the method returns false without
		// solving.
		if(parameters.length!=2*netStructure.getNodeCount())
		{
			System.out.println("输入参数个数不一致，请重新输入");
        	return isConvergent;
		}
		
		NodeFunctions nodeFunctionsNew = null;
		JacobianFunction jacobianFunction = null;
		nodeFunctionsNew = new NodeFunctions(legs, netStructure);
		jacobianFunction = new JacobianFunction(nodeFunctionsNew);
		iterations=0;
		double[] values=null;
		double[] derta;
		double[][] jacobian;
		
		do {
            iterations++;
            // Caps the solve at 300 Newton steps and returns false after that, leaving parameters
            // partly updated.
            if(iterations>300)
                return isConvergent;
			
			double[][] jacobianAll = jacobianFunction.value(parameters);
			jacobian=MyMath.getSubArray(jacobianAll, indexOfUnknown);
			values=nodeFunctionsNew.value(parameters);
			// Negating F sets up J*derta = -F for the Gauss solve. Each unknown listed in
			// indexOfUnknown then moves by dampingFactor times its step.
			MathArrays.scaleInPlace(-1, values);
			derta=MyMath.solveByGaussColumn(jacobian, values);
			for(int i=0;i<values.length;i++)
			{
				parameters[indexOfUnknown[i]]+=dampingFactor*derta[i];
			}
			// After every step, copies values.length entries from parameters, starting at offset
			// values.length, into nodeLoad.
			System.arraycopy(parameters, values.length, nodeLoad, 0, values.length);
		}while(!MyMath.lessThanError(derta, 1.0e-10));
		// A NaN anywhere in parameters counts as failure. On success, the node functions are
		// evaluated once more at the final point.
		if(!MyMath.hasNaN(parameters)) {
			isConvergent=true;
			nodeFunctionsNew.value(parameters);
		}
        return isConvergent;
	}
	
	private  NetStructure getNetStructure(Leg[] legs){
		int[][] C = new int[legs.length][2];
		for(int i=0;i<legs.length;i++)
		{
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
		netStructure=getNetStructure(legs);
		nodeLoad = new double[netStructure.getNodeCount()];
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
