package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.AnalyticsConfig;

/** The app's version and channel. */
public class PackageHelper {
    private final Context mContext;

    public PackageHelper(Context context) {
        mContext = context;
    }

    public String getLocalVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getLocalVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The channel that umeng analytics reports (set at start from the package's channel mark). */
    public String getUmengChannel(Context context) {
        String channel = AnalyticsConfig.getChannel(context);
        return channel == null ? "" : channel;
    }

    private PackageInfo packageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
