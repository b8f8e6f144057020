package com.lorrono.ads.splash.util;

/**
 * 广告显示周期事件接口
 */
public interface SplashADShowListener {
	/**
	 * 广告显示
	 */
	public void onSplashShow();

	/**
	 * 广告消失
	 */
	public void onSplashDismissed();
}
