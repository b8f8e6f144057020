package com.lorrono.ads.splash.util;

import com.lorrono.ads.splash.bean.SplashBean;

/**
 * Callback that receives the SplashBean of the clicked ad.
 */
public interface SplashADClickListener {// 广告点击事件
	public void onClick(SplashBean splashBean);
}
