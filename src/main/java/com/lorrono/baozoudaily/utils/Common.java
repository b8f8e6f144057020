package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

/** What every API call and app page carries: the client, its version and its channel. */
public class Common {

    /** The URL with the common query added (after "?" or "&", as the URL already has). */
    public static String initUrl(String url, Context context) {
        PackageHelper helper = new PackageHelper(context);
        String query = "client=android&version=" + Uri.encode(helper.getLocalVersionName())
                + "&channel=" + Uri.encode(helper.getUmengChannel(context));
        String separator = !url.contains("?") ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&";
        return url + separator + query;
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
