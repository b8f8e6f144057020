/*
 * Splash ad view with an optional logo strip. init inflates view_splash_type2 and finds the skip
 * text, the ad image and the logo container. If a logo view was passed to the constructor, init
 * sizes it to full width and one fifth of the screen height, then adds it to the container. The
 * other methods pass the bitmap, the skip text and the click listeners to the inflated views, so
 * init must run before them.
 */
package com.lorrono.ads.splash.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.ads.R;
import com.lorrono.ads.splash.bean.SplashBean;

/**
 * 闪屏UI样式2 带LOGO的UI
 */
public class SplashADViewControlerType2 extends SplashADViewControlerBase{

    private Context ctx;
    private View rootView;
    private TextView btn_skip;
    private ImageView iv_splash_ad;
    /**
     * Supplied by the caller and may be null, in which case the logo container stays empty.
     */
    private View logoView;
    private FrameLayout fl_splash_logo;

    public SplashADViewControlerType2(Context context, View logoView){
        this.ctx = context;
        this.logoView = logoView;
    }

    @Override
    public void init() {
        rootView = View.inflate(ctx, R.layout.view_splash_type2,null);
        btn_skip = (TextView) rootView.findViewById(R.id.btn_skip);
        iv_splash_ad = (ImageView) rootView.findViewById(R.id.iv_splash_ad);
        fl_splash_logo = (FrameLayout)rootView.findViewById(R.id.fl_splash_logo);
        if(logoView != null){
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            // This is 20% of the display height in pixels, truncated by the int cast below; on a
            // 1920-pixel-tall screen that gives 384.
            float logoHeight = dm.heightPixels * 0.2f;
            logoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) logoHeight));
            // ViewGroup.addView throws IllegalStateException if the logo view already has a
            // parent, so a second init call fails while the view is still inside the earlier
            // container.
            fl_splash_logo.addView(logoView);
        }
    }

    @Override
    public View getView() {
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
