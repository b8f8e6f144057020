/*
 * Controller for display mode 4 that keeps the context it is given. init does nothing, rootView
 * stays unassigned so getView yields null, and every setter discards what it receives.
 */
package com.lorrono.ads.splash.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lorrono.ads.splash.bean.SplashBean;

/**
 * 闪屏显示模式为4的控制类
 */
public class SplashADViewControlerType4 extends SplashADViewControlerBase {

    private Context ctx;
    private View rootView;

    public SplashADViewControlerType4(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void init() {

    }

    @Override
    public View getView() {
        // Always null, because no method in this class sets rootView.
        return rootView;
    }

    @Override
    public void setSplashAdImage(Bitmap bitmap) {

    }

    @Override
    public void setSkipButtonText(String text) {

    }

    @Override
    public void setSplashAdData(SplashBean bean) {

    }

    @Override
    public void setSplashAdClick(View.OnClickListener onClickListener) {

    }

    @Override
    public void setSkipClick(View.OnClickListener onClickListener) {

    }

}
