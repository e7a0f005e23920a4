package cn.edu.cydezo.zhoushiwei.newthermalmodel;

/**
 * 静态常量接口
 * <p>
 * 用于存储静态常量数据。由于为全局范围内的静态常量值，因此本类需要声明于所有类的外部， 并且将其中的常量设置为静态不可更改型变量。
 * 
 *
 */
public interface Constants {
	
	/** 通用气体常数 */
	public static final double R = 8.31447;
	/** 重力加速度常数 */
	public static final double g = 9.78;
	
}
