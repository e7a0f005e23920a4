/*
 * Holds two shared double constants, R and g, for implementing classes.
 */
package cn.edu.cydezo.cbm.hydraulicmodel;


public interface Constants {
	public final double R = 8.31447;
	public final double g = 9.78;
}
