/*
 * Stand-in for the Tencent Weibo SDK's Util (not served by any registry): the SDK's settings
 * (config/config.properties on the class path, stubs/sdk/config here; the stand-in has no
 * registered app, so APP_KEY is 0) and its small key-value store of the signed-in token.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Util {

    private static final String PREFS = "ANDROID_SDK";

    private Util() {
    }

    public static Properties getConfig() {
        Properties properties = new Properties();
        try (InputStream in = Util.class.getResourceAsStream("/config/config.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            // no settings then
        }
        return properties;
    }

    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
