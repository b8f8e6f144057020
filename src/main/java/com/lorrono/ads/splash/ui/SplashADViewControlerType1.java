/*
 * Layout-backed splash ad view. init inflates view_splash_type1 and looks up the skip text view
 * and the ad image view. After that, getView returns the root, and the setters push the bitmap,
 * the skip text and the click listeners onto those two views. The image, text and click setters
 * dereference views found in init, so init must run first or they throw NullPointerException.
 */
package com.lorrono.ads.splash.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.ads.R;
import com.lorrono.ads.splash.bean.SplashBean;

/**
 * 显示模式1的控制类
 */
public class SplashADViewControlerType1 extends SplashADViewControlerBase{

    private Context ctx;
    private View rootView;
    private TextView btn_skip;
    private ImageView iv_splash_ad;

    public SplashADViewControlerType1(Context context){
        this.ctx = context;
    }

    @Override
    public void init() {
        // With a null parent the inflated root is left unattached, and the layout attributes on
        // its XML root are not applied until a caller adds it to a container.
        rootView = View.inflate(ctx, R.layout.view_splash_type1,null);
        btn_skip = (TextView) rootView.findViewById(R.id.btn_skip);
        iv_splash_ad = (ImageView) rootView.findViewById(R.id.iv_splash_ad);
    }

    @Override
    public View getView() {
        // Returns null until init has run.
        return rootView;
    }

    @Override
    public void setSplashAdImage(Bitmap bitmap) {
        iv_splash_ad.setImageBitmap(bitmap);
    }

    @Override
    public void setSkipButtonText(String text) {
        btn_skip.setText(text);
    }

    @Override
    public void setSplashAdData(SplashBean bean) {

    }

    @Override
    public void setSplashAdClick(View.OnClickListener onClickListener) {
        iv_splash_ad.setOnClickListener(onClickListener);
    }

    @Override
    public void setSkipClick(View.OnClickListener onClickListener) {
        btn_skip.setOnClickListener(onClickListener);
    }
}
