/*
 * Listener for splash ad events: the ad was shown, the ad was clicked, or the ad was skipped with
 * an int status.
 */
package com.lorrono.ads.splash.util;

import com.lorrono.ads.splash.bean.SplashBean;

public interface SplashADEventListener {// 广告事件监听接口
	void onAdShowEvent(SplashBean splashBean);// 广告显示事件

	void onAdClickEvent(SplashBean splashBean);// 广告点击事件

	void onAdSkipClickEvent(SplashBean splashBean, int status);// 广告跳过
}
