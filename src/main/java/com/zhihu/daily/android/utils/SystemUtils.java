/*
 * Asks the package manager for activities that accept ACTION_SEND and turns them into AppInfo
 * entries for the share dialog. Also holds a version check that compares the running app's version
 * name with a newer one.
 */
package com.zhihu.daily.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SystemUtils {

    /**
     * Splits both versions on dots and compares segments left to right as strings, so the first
     * segment that differs decides: "1.3" against "1.2.3" is true at the second segment. If all
     * shared segments match, a longer new version counts as newer ("1.2.1" over "1.2" is true). A
     * null new version or a failed lookup gives false.
     */
    public static boolean isNeedUpgrade(Context pContext, String pNewVersion) {
        String oldVersion = null;
        try {
            oldVersion = com.zhihu.android.base.util.system.SystemUtils
                    .getPackageVersionName(pContext);
        } catch (com.zhihu.android.base.util.system.SystemUtils.SystemUtilsException e) {
            Debug.e(e);
        }
        if (pNewVersion != null && oldVersion != null) {
            String[] oldVersionArray = oldVersion.split("\\.");
            String[] newVersionArray = pNewVersion.split("\\.");

            for (int i = 0; i < oldVersionArray.length
                    && i < newVersionArray.length; i++) {
                if (newVersionArray[i].compareTo(oldVersionArray[i]) > 0) {
                    return true;
                }
                if (newVersionArray[i].compareTo(oldVersionArray[i]) < 0) {
                    return false;
                }
            }
            if (newVersionArray.length > oldVersionArray.length) {
                return true;
            }
        }
        return false;
    }

    /**
     * Image-capable targets come first, then text targets not already listed. Duplicates are found
     * by activity class name alone, so two packages that share a class name would keep only the
     * image entry.
     */
    public static List<ResolveInfo> getShareApps(Context context) {
        List<ResolveInfo> apps = new ArrayList<ResolveInfo>();

        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        PackageManager pManager = context.getPackageManager();

        // 查找 image/*
        intent.setType("image/*");
        // 获得可以分享图片的程序列表
        List<ResolveInfo> imageApps = pManager.queryIntentActivities(intent, 0);
        apps.addAll(imageApps);

        // 保存 image 类型的 classname
        List<String> imageAppClassNameList = new ArrayList<String>();
        for (ResolveInfo app : imageApps) {
            imageAppClassNameList.add(app.activityInfo.name);
        }

        // 查找 text/*
        intent.setType("text/*");
        // 获得可以分享文本的程序列表
        List<ResolveInfo> textApps = pManager.queryIntentActivities(intent, 0);
        for (ResolveInfo app : textApps) {
            String textAppClassName = app.activityInfo.name;
            // 已经存在，那么跳过
            if (imageAppClassNameList.contains(textAppClassName)) {
                continue;
            }
            apps.add(app);
        }

        return apps;
    }

    /**
     * Each entry records package name, activity class, label and icon, in the order getShareApps
     * returned them. The variable called packageName actually holds the activity class name, and
     * that is what the ShareUtils prefix and suffix are checked against.
     */
    public static List<AppInfo> getShareAppList(Context context) {
        List<AppInfo> shareAppInfos = new ArrayList<AppInfo>();

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = getShareApps(context);
        if (resolveInfos == null) {
            return null;
        }
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.name;
            if (packageName.startsWith(ShareUtils.RENREN_IMAGE_CLASS_NAME_PREFIX)
                    && packageName.endsWith(ShareUtils.RENREN_IMAGE_CLASS_NAME_SUFFIX)) {
                continue;
            }
            AppInfo temp = new AppInfo();
            temp.setPackageName(resolveInfo.activityInfo.packageName);
            temp.setLaunchClassName(resolveInfo.activityInfo.name);
            temp.setName(resolveInfo.loadLabel(packageManager).toString());
            temp.setIcon(resolveInfo.loadIcon(packageManager));
            shareAppInfos.add(temp);
        }
        return shareAppInfos;
    }


}
