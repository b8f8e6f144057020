/*
 * Builds clients for one fixed server URL with an empty client id and secret, filling the app
 * version from the package's version name.
 */
package com.zhihu.daily.android.http;

import android.content.Context;

import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.android.base.util.system.SystemUtils;

/**
 * 创建客户端实例
 */
public class ClientFactory {
    public static DefaultDailyClient createDefaultClient(Context pContext) {
        // Stays empty when the version name lookup fails; the error is only logged.
        String appVersion = "";
        try {
            appVersion = SystemUtils.getPackageVersionName(pContext);
        } catch (SystemUtils.SystemUtilsException pEx) {
            Debug.e(pEx);
        }

        return new DefaultDailyClient("https://api.example/api/2/", "", "",
                appVersion);
    }

    public static CachedZhihuClient createCachedClient(Context pContext) {
        String appVersion = "";
        try {
            appVersion = SystemUtils.getPackageVersionName(pContext);
        } catch (SystemUtils.SystemUtilsException pEx) {
            Debug.e(pEx);
        }

        return new CachedZhihuClient(pContext, "https://api.example/api/2/", "", "",
                appVersion);
    }

}
