/*
 * Callback that receives the SplashBean of the ad whose skip control was clicked.
 */
package com.lorrono.ads.splash.util;

import com.lorrono.ads.splash.bean.SplashBean;

public interface SplashADSkipClickListener {
	public void onClick(SplashBean splashBean);
}
