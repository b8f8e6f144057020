/*
 * Controller for display mode 3 that only stores its context. init builds nothing and no method
 * assigns rootView, so getView returns null. Each setter ignores its argument.
 */
package com.lorrono.ads.splash.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lorrono.ads.splash.bean.SplashBean;

/**
 * 显示模式3的控制类
 */
public class SplashADViewControlerType3 extends SplashADViewControlerBase{

    private Context ctx;
    private View rootView;

    public SplashADViewControlerType3(Context context){
        this.ctx = context;
    }

    @Override
    public void init() {
    }

    @Override
    public View getView() {
        // Always null here, because rootView is never assigned in this class.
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
