/*
 * Factory, supplied by the caller, for a full-screen logo view and for a bottom logo view of a
 * given height.
 */
package com.lorrono.ads.splash.util;

import android.view.View;

public interface SplashLogoViewCreater {

	public View creatSplashFullscreenLogoView();

	public View creatSplashButtomLogoView(int height);
}
