/*
 * Reads and writes the app's user settings, mostly in the default SharedPreferences, keyed either
 * by string resources or by raw section ids. Each boolean switch pairs a getter and a setter on
 * the same resource key, and each getter supplies its own default when the key was never written.
 * Reminder flags append the package version name to the key, so a new version name starts with
 * fresh flags. Writes go through commit(), which saves synchronously on the calling thread.
 */
package com.zhihu.daily.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.zhihu.android.base.util.system.SystemUtils;
import com.zhihu.android.base.util.system.SystemUtils.SystemUtilsException;

public class ConfigurationManager {
    /**
     * Every read and write in this class except saveTencentWeiboInfo goes through this store, so
     * changing it moves all of those settings at once.
     */
    public static SharedPreferences sharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the id string last stored for the section, keyed by the section id as decimal text
     * (section 7 uses key "7"); an empty string means nothing was stored, and the result is that
     * id, not a boolean.
     */
    public static String isSectionHasNew(Context context, long sectionId) {
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getString(sectionId + "", "");
    }

    /**
     * Overwrites the id under the same decimal key that isSectionHasNew reads.
     */
    public static void setSectionNewArticleId(Context context, long sectionId, String uniqId) {
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putString(sectionId + "", uniqId).commit();
    }

    public static boolean isAutoOfflineSwitchOpened(Context context) {
        String key = context.getString(R.string.preference_key_auto_offline_open);
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getBoolean(key, false);
    }

    /**
     * Push notifications default to on when never written, while the auto offline, dark mode, no
     * image and big font switches default to off.
     */
    public static boolean isPushNotificationSwitchOpened(Context context) {
        String key = context.getString(R.string.preference_key_push_open);
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getBoolean(key, true);
    }

    public static void setPushNotificationSwitchOpened(Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_push_open);
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putBoolean(key, opened).commit();
    }

    public static void setAutoOfflineSwitchOpened(Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_auto_offline_open);
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putBoolean(key, opened).commit();
    }

    public static boolean isDarkModeSwitchOpened(Context context) {
        String key = context.getString(R.string.preference_key_dark_mode_open);
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getBoolean(key, false);
    }

    public static void setDarkModeSwitchOpened(Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_dark_mode_open);
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putBoolean(key, opened).commit();
    }

    /**
     * Image suppression applies only when the switch is on and NetworkUtil.isWifi returns false;
     * on Wi-Fi images stay enabled even with the switch on.
     */
    public static boolean isNoImageMode(Context context) {
        return isNoImageModeSwitchOpened(context) && !NetworkUtil.isWifi(context);
    }


    public static boolean isNoImageModeSwitchOpened(Context context) {
        String key = context.getString(R.string.preference_key_no_image_mode_open);
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getBoolean(key, false);
    }


    public static void setNoImageModeSwitchOpened(Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_no_image_mode_open);
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putBoolean(key, opened).commit();
    }

    public static boolean isBigFontModeSwitchOpened(Context context) {
        String key = context.getString(R.string.preference_key_big_font_mode_open);
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getBoolean(key, false);
    }

    public static void setBigFontModeSwitchOpened(Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_big_font_mode_open);
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putBoolean(key, opened).commit();
    }

    /**
     * Returns epoch milliseconds as stored text, or an empty string if setLastCacheTime was never
     * called; callers must parse it themselves.
     */
    public static String lastCacheTime(Context context) {
        String key = context.getString(R.string.preference_key_last_cache_time);
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getString(key, "");
    }

    /**
     * Stores the current time in milliseconds as a decimal string rather than a long, so it must
     * be read back with getString as lastCacheTime does.
     */
    public static void setLastCacheTime(Context context) {
        String key = context.getString(R.string.preference_key_last_cache_time);
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putString(key, System.currentTimeMillis() + "").commit();
    }

    /**
     * The key is the resource key plus "_" and the version name, so a value saved under one
     * version name is not seen under another and the reminder defaults to true again. If the
     * version lookup fails, the suffix is empty and the key ends in a bare "_".
     */
    public static boolean isRecommendationNeedReminded(Context context) {
        String version = "";
        try {
            version = SystemUtils.getPackageVersionName(context);
        } catch (SystemUtilsException e) {
            e.printStackTrace();
        }
        String key = context.getString(R.string.preference_key_recommendation_reminder);
        key += "_" + version;
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getBoolean(key, true);
    }

    /**
     * Must build exactly the same versioned key as isRecommendationNeedReminded; a failed version
     * lookup here writes under the bare "_" key, which the getter also reads when its own lookup
     * fails.
     */
    public static void setRecommendationNeedReminded(Context context, boolean reminded) {
        String version = "";
        try {
            version = SystemUtils.getPackageVersionName(context);
        } catch (SystemUtilsException e) {
            e.printStackTrace();
        }
        String key = context.getString(R.string.preference_key_recommendation_reminder);
        key += "_" + version;
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putBoolean(key, reminded).commit();
    }

    /**
     * Uses the same versioned-key scheme as the recommendation reminder, defaulting to true for
     * each version name not yet written.
     */
    public static boolean isAppUpgradeNeedReminded(Context context) {
        String version = "";
        try {
            version = SystemUtils.getPackageVersionName(context);
        } catch (SystemUtilsException e) {
            e.printStackTrace();
        }
        String key = context.getString(R.string.preference_key_app_upgrade_reminder);
        key += "_" + version;
        SharedPreferences configurations = sharedPreferences(context);
        return configurations.getBoolean(key, true);
    }

    public static void setAppUpgradeNeedReminded(Context context, boolean remided) {
        String version = "";
        try {
            version = SystemUtils.getPackageVersionName(context);
        } catch (SystemUtilsException e) {
            e.printStackTrace();
        }
        String key = context.getString(R.string.preference_key_app_upgrade_reminder);
        key += "_" + version;
        SharedPreferences configurations = sharedPreferences(context);
        configurations.edit().putBoolean(key, remided).commit();
    }

    /**
     * Writes the token fields through the SDK's own Util.saveSharePersistent storage, not the
     * default preferences used above. The refresh token is stored as an empty string, the client
     * id is read from the SDK config's APP_KEY property, and the authorize time is in seconds
     * (milliseconds / 1000).
     */
    public static void saveTencentWeiboInfo(Context context, WeiboToken token, String appKey) {
        Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
        Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
        Util.saveSharePersistent(context, "OPEN_ID", token.openID);
        Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
        Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
        Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
    }
}
