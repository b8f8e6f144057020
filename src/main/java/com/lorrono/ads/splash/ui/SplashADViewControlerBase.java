/*
 * Abstract contract for a splash ad view: a subclass builds its view in init, returns it from
 * getView, and receives the ad image, skip text, ad data and click listeners.
 */
package com.lorrono.ads.splash.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.lorrono.ads.splash.bean.SplashBean;

/**
 * 闪屏UI 基础控制类
 */
public abstract class SplashADViewControlerBase {

    /**
     * Subclasses that inflate a layout create their views here, so call this before the other
     * methods.
     */
    public abstract void init();
    public abstract View getView();
    public abstract void setSplashAdImage(Bitmap bitmap);
    public abstract void setSkipButtonText(String text);
    public abstract void setSplashAdData(SplashBean bean);

    public abstract void setSplashAdClick(View.OnClickListener onClickListener);
    public abstract void setSkipClick(View.OnClickListener onClickListener);

}
