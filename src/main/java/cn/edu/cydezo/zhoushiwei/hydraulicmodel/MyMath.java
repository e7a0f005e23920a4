package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

/**
 * 
 * 管网计算用到的数学工具类
 *
 */
public class MyMath {

	/**
	 * 私有构造函数
	 */
	private MyMath() {
	}

	/**
	 * 
	 * 计算已知量的平均值，数组中为0的元素表示未知量，不参与平均
	 * 
	 * @param values
	 *            数值数组
	 * @return 非零元素的平均值，全为0时返回0
	 */
	public static double average(double[] values) {
		double sum = 0;
		int count = 0;
		for (double value : values) {
			if (value != 0) {
				sum += value;
				count++;
			}
		}
		return (count == 0) ? 0 : sum / count;
	}

	/**
	 * 
	 * 获取二维数组中的最大元素
	 * 
	 * @param C
	 *            二维数组，如管段连接矩阵
	 * @return 最大元素，如节点个数
	 */
	public static int getMaxElement(int[][] C) {
		int max = Integer.MIN_VALUE;
		for (int[] row : C) {
			for (int element : row) {
				max = Math.max(max, element);
			}
		}
		return max;
	}

	/**
	 * 
	 * 抽取出雅可比矩阵中未知量对应的列
	 * 
	 * @param jacobian
	 *            全部参数的雅可比矩阵
	 * @param indexOfUnknown
	 *            未知参数的索引
	 * @return 未知量对应列组成的矩阵
	 */
	public static double[][] getSubArray(double[][] jacobian, int[] indexOfUnknown) {
		double[][] subArray = new double[jacobian.length][indexOfUnknown.length];
		for (int i = 0; i < jacobian.length; i++) {
			for (int j = 0; j < indexOfUnknown.length; j++) {
				subArray[i][j] = jacobian[i][indexOfUnknown[j]];
			}
		}
		return subArray;
	}

	/**
	 * 
	 * 列主元高斯消去法求解线性方程组 Ax = b，不改变输入数组
	 * 
	 * @param A
	 *            系数矩阵
	 * @param b
	 *            右端向量
	 * @return 方程组的解，矩阵奇异时含NaN或无穷大
	 */
	public static double[] solveByGaussColumn(double[][] A, double[] b) {
		int n = b.length;
		double[][] a = new double[n][];
		for (int i = 0; i < n; i++) {
			a[i] = A[i].clone();
		}
		double[] x = b.clone();
		// 消元
		for (int k = 0; k < n; k++) {
			// 选列主元
			int pivot = k;
			for (int i = k + 1; i < n; i++) {
				if (Math.abs(a[i][k]) > Math.abs(a[pivot][k])) {
					pivot = i;
				}
			}
			double[] row = a[k];
			a[k] = a[pivot];
			a[pivot] = row;
			double t = x[k];
			x[k] = x[pivot];
			x[pivot] = t;
			for (int i = k + 1; i < n; i++) {
				double factor = a[i][k] / a[k][k];
				for (int j = k; j < n; j++) {
					a[i][j] -= factor * a[k][j];
				}
				x[i] -= factor * x[k];
			}
		}
		// 回代
		for (int k = n - 1; k >= 0; k--) {
			for (int j = k + 1; j < n; j++) {
				x[k] -= a[k][j] * x[j];
			}
			x[k] /= a[k][k];
		}
		return x;
	}

	/**
	 * 
	 * 判断数组中所有元素的绝对值是否均小于给定误差
	 * 
	 * @param values
	 *            数组
	 * @param error
	 *            误差
	 * @return 均小于误差时返回true
	 */
	public static boolean lessThanError(double[] values, double error) {
		for (double value : values) {
			if (!(Math.abs(value) < error)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * 判断数组中是否含有NaN
	 * 
	 * @param values
	 *            数组
	 * @return 含有NaN时返回true
	 */
	public static boolean hasNaN(double[] values) {
		for (double value : values) {
			if (Double.isNaN(value)) {
				return true;
			}
		}
		return false;
	}
}
