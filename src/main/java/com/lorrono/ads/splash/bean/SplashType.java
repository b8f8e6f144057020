/*
 * Four numbered splash condition constants, valued one to four.
 */
package com.lorrono.ads.splash.bean;

/**
 * 闪屏的条件
 *
 */
public interface SplashType {

	public static Integer type1 = 1;

	public static Integer type2 = 2;
	
	public static Integer type3 = 3;
	
	public static Integer type4 = 4;
}
