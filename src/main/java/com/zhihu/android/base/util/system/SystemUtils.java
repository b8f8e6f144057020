package com.zhihu.android.base.util.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Platform version checks and the running package's version.
 */
public class SystemUtils {

    public static final boolean SDK_VERSION_FROYO_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    public static final boolean SDK_VERSION_GINGERBREAD_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    public static final boolean SDK_VERSION_HONEYCOMB_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean SDK_VERSION_HONEYCOMB_MR1_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    public static final boolean SDK_VERSION_JELLY_BEAN_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    public static String getPackageVersionName(Context pContext) throws SystemUtilsException {
        return getPackageInfo(pContext).versionName;
    }

    public static int getPackageVersionCode(Context pContext) throws SystemUtilsException {
        return getPackageInfo(pContext).versionCode;
    }

    private static PackageInfo getPackageInfo(Context pContext) throws SystemUtilsException {
        try {
            return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SystemUtilsException(e);
        }
    }

    public static class SystemUtilsException extends Exception {

        private static final long serialVersionUID = -7256020539407052712L;

        public SystemUtilsException(Throwable pThrowable) {
            super(pThrowable);
        }
    }
}
