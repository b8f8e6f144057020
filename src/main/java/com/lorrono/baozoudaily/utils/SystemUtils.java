/*
 * Exposes boolean flags that compare the running SDK level against older platform levels, fixed
 * once when the class loads. Also builds a list of activities that can receive a share intent.
 * getShareApps queries ACTION_SEND handlers for images and then for text, and merges them without
 * repeating an activity class name.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统工具类
 *
 */
public class SystemUtils {
	/**
	 * Eclair is Android 2.0's codename
	 */
	public static final boolean SDK_VERSION_ECLAIR_OR_LATER = android.os.Build.VERSION.SDK_INT >= 5;

	/**
	 * Froyo is Android 2.2's codename
	 */
	public static final boolean SDK_VERSION_FROYO_OR_LATER = android.os.Build.VERSION.SDK_INT >= 8;

	/**
	 * Gingerbread is Android 2.3's codename
	 */
	public static final boolean SDK_VERSION_GINGERBREAD_OR_LATER = android.os.Build.VERSION.SDK_INT >= 9;

	/**
	 * Honeycomb is Android 3.0's codename
	 */
	public static final boolean SDK_VERSION_HONEYCOMB_OR_LATER = android.os.Build.VERSION.SDK_INT >= 11;

	/**
	 * For Android 3.1
	 */
	public static final boolean SDK_VERSION_HONEYCOMB_MR1_OR_LATER = android.os.Build.VERSION.SDK_INT >= 12;

	/**
	 * For Android 3.2
	 */
	public static final boolean SDK_VERSION_HONEYCOMB_MR2_OR_LATER = android.os.Build.VERSION.SDK_INT >= 13;

	/**
	 * ICE_CREAM_SANDWICH is Android 4.0's codename
	 */
	public static final boolean SDK_VERSION_ICE_CREAM_SANDWICH_OR_LATER = android.os.Build.VERSION.SDK_INT >= 14;

	/**
	 * For Android 4.0.3
	 */
	public static final boolean SDK_VERSION_ICE_CREAM_SANDWICH_MR1_OR_LATER = android.os.Build.VERSION.SDK_INT >= 15;

	/**
	 * JELLY_BEAN is Android 4.1's codename
	 */
	public static final boolean SDK_VERSION_JELLY_BEAN_OR_LATER = android.os.Build.VERSION.SDK_INT >= 16;

	/**
	 * JELLY_BEAN_MR1 is Android 4.2's codename
	 */
	public static final boolean SDK_VERSION_JELLY_BEAN_MR1_OR_LATER = android.os.Build.VERSION.SDK_INT >= 17;

    /**
     * 返回可以分享的apk列表
     *
     * @param context
     */
    public static List<ResolveInfo> getShareApps(Context context) {
        // Image handlers come first in the result, followed by the text handlers not already
        // listed.
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();

        // The same Intent is reused for both queries; only its MIME type changes between them.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        PackageManager pManager = context.getPackageManager();

        intent.setType("image/*");
        List<ResolveInfo> imageApps = pManager.queryIntentActivities(intent, 0);
        mApps.addAll(imageApps);

        // Deduplication compares activityInfo.name, the activity class name, not the package. For
        // example, image handlers A, B and text handlers B, C give the result A, B, C.
        List<String> imgNames = new ArrayList<String>();
        for (ResolveInfo info : imageApps) {
            imgNames.add(info.activityInfo.name);
        }

        intent.setType("text/*");
        List<ResolveInfo> textApps = pManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : textApps) {
            if (!imgNames.contains(info.activityInfo.name)) {
                mApps.add(info);
            }
        }

        return mApps;
    }
}
