/*
 * Builds a two-layer frame in code. The constructor creates a root FrameLayout that holds a logo
 * layer and an ad layer, both filling it. showSplashFullScreenLogo swaps in a logo view and hides
 * the ad layer. showSplashAd swaps in an ad view and shows the ad layer over the logo. getView
 * hands the root to the caller to attach.
 */
package com.lorrono.ads.splash.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 广告UI控制层类
 */
public class SplashViewControler {

    private Context ctx;
    private FrameLayout rootView;
    private FrameLayout rl_splash_logo;
    private FrameLayout rl_splash_ad;

    public SplashViewControler(Context context){
        this.ctx = context;
        init();
    }

    private void init(){
        rootView = new FrameLayout(ctx);
        rl_splash_logo = new FrameLayout(ctx);
        rl_splash_ad = new FrameLayout(ctx);
        rootView.addView(rl_splash_logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added second on purpose, because FrameLayout draws later children over earlier ones, so
        // the ad layer covers the logo layer.
        rootView.addView(rl_splash_ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSplashFullScreenLogo(View logoView){
        // Clearing first keeps at most one logo view in the layer across repeated calls.
        rl_splash_logo.removeAllViews();
        rl_splash_logo.addView(logoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rl_splash_logo.setVisibility(View.VISIBLE);
        rl_splash_ad.setVisibility(View.GONE);
    }

    public void showSplashAd(View adView){
        // Clearing first means each call replaces the previous ad view instead of stacking a new
        // one on top.
        rl_splash_ad.removeAllViews();
        rl_splash_ad.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rl_splash_ad.setVisibility(View.GONE);
        // Only the ad layer ends up visible; the logo layer's visibility is left as it was, so any
        // logo stays underneath.
        rl_splash_ad.setVisibility(View.VISIBLE);
    }

    public View getView(){
        return rootView;
    }
}
