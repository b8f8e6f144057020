/*
 * Application subclass that, at startup, publishes the app Context and screen width in static
 * fields and sets up ActiveAndroid, image loading and analytics privacy switches. It also mirrors
 * offline download progress into one optional TextView, attached by
 * registerOfflineDownLoadProgressView and detached by unregisterOfflineDownLoadProgressView, while
 * updateOfflineDownLoadProgress forwards to the superclass and redraws that view.
 */
package com.lorrono.lorrono.android;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.android.base.util.debug.DebugLevel;
import com.zhuge.analysis.stat.ZhugeSDK;

public class DailyApplication extends com.lorrono.baozoudaily.DailyApplication {

    /**
     * The running Application and the screen width in pixels, set in onCreate for code that has
     * no Context at hand.
     */
    public static Context appContext;
    public static Context instance;
    public static int screenWidth;

    private TextView tv_progress = null;
    /**
     * Last reported download percent. -1 means none is known, and it is reset to -1 when the view
     * is detached.
     */
    private int percent = -1;

    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ActiveAndroid.initialize(this,false);
        Debug.setDebugLevel(DebugLevel.NONE);

        initImageLoader(getApplicationContext());
        ZhugeSDK.getInstance().disablePhoneNumber(true);
        ZhugeSDK.getInstance().disableAccounts(true);
    }

    public void registerOfflineDownLoadProgressView(TextView pVerticalPercent) {
        tv_progress = pVerticalPercent;
        // Replays the stored percent so a view attached mid-download shows the current value at
        // once rather than waiting for the next update.
        updateOfflineDownLoadProgress(percent);
    }

    public void unregisterOfflineDownLoadProgressView() {
        tv_progress = null;
        percent = -1;
    }

    public void updateOfflineDownLoadProgress(int pPercent) {
        // The superclass is told first. The local copy is kept even with no view attached, so a
        // later register can replay it. For example, 42 shows "42%", while 100 or -1 hide the view
        // with INVISIBLE, which keeps its layout space.
        super.updateOfflineDownLoadProgress(pPercent);
        percent = pPercent;
        if (tv_progress != null) {
            // 100 means finished, -1 means no download running
            if (percent == 100||percent == -1) {
                tv_progress.setVisibility(View.INVISIBLE);
            } else {
                tv_progress.setVisibility(View.VISIBLE);
                tv_progress.setText("" + percent + "%");
            }
        }
    }

    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    private void initImageLoader(Context pContext) {
        DisplayImageOptions defaultDisOpt = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // LIFO serves the most recently requested image first, the disk cache is capped at 2000
        // files, and only one decoded size per image is kept in memory. ImageLoader must be
        // initialised here before any displayImage call.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(pContext)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(2000)
                .defaultDisplayImageOptions(defaultDisOpt)
                .build();
        ImageLoader.getInstance().init(config);
    }


}
