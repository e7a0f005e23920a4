/*
 * Runs a seven-node gas network of five pipes and one ReciCompressor leg through
 * NetWorkSinglePhase. It prints whether run reports convergence, then the pressure half of para
 * and each leg's flow.
 */
package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

public class TGNETComparison1 {
    public static void main(String[] args) throws Exception {
        double[] d = new double[]{0.3127, 0.3127, 0.3127, 0.3127, 0.3922, 0.0};
        int[][] C = new int[][]{{1, 5}, {2, 5}, {3, 5}, {4, 5}, {6, 7}, {5, 6}};
        double[] l = new double[]{9.02, 10.57, 9.64, 8.85, 7.29, 0.0};

        double[] com = new double[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        Gas gas = new Gas(com, 1.10125E-5);
        double[] elevation = new double[]{0.0, 0, 0, 0, 0, 0, 0};
        double[] absRough = new double[d.length];
        for (int i = 0; i < d.length; i++) {
            absRough[i] = 2.54E-5;
        }

        Leg[] legs = new Leg[d.length];
        for (int i = 0; i < d.length; i++) {
            // A zero diameter marks the compressor leg. Its nodes are hard-coded as 5 and 6, which
            // match C[5], and its zero length is never read.
            if (d[i] != 0.0) {
                FrictionFactor frictionFactor = new FrictionFactorWeymouth(d[i], absRough[i]);
                // Node numbers are 1-based, so elevation is read at the node number minus 1.
                legs[i] = new PipeGas(C[i][0], C[i][1], l[i], d[i], absRough[i], elevation[C[i][0] - 1], elevation[C[i][1] - 1], 293.15, gas, frictionFactor);
            } else {
                legs[i] = new ReciCompressor(5,6,1.2,0.5,0.5,1,200);
            }
        }

        //The first half of the parameters represent pressure, while the second half represent flow.
        double[] para = new double[]{2.7317, 2.7486, 2.7439, 2.6300, 2.8300, 2.1852, 1.1600,-0.2720, -0.2730, -0.2740, -0.2750, 0.0000, 0.0000, 8.3400};

        //source number
        int[] cc = new int[]{0, 1, 2, 3, 4, 5, 13};

        //Create a object for NetWorkSinglePhase
        NetWorkSinglePhase netWork = new NetWorkSinglePhase(legs);

        //Run the model
        boolean isConvergent = netWork.run(para, cc);
        System.out.println(isConvergent);

        //Output the results
        System.out.println("压力");
        // para holds seven pressures followed by seven flows, so length/2 = 7 covers the
        // pressures. In cc, indices 0 to 5 are the pressures of nodes 1 to 6, and index 13 is the
        // flow of node 7.
        for (int j = 0; j < para.length / 2; j++) {
            System.out.println(para[j]);
        }

        System.out.println("流量");
        for (int j = 0; j < d.length; j++) {
            System.out.println(legs[j].getFlow());
        }
    }
}
