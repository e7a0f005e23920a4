package cn.edu.cydezo.zhoushiwei.hydraulicmodel;

public interface Constants {
	
	double R = 8.31447;   //J/(mol K)
	/**
	 * g is set to 9.78 m/s², not the standard 9.80665.
	 */
	double g = 9.78;   //重力加速度
}
