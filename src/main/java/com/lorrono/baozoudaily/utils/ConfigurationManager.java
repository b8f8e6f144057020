/*
 * Reads and writes app settings in the default SharedPreferences of the given Context. Each getter
 * is paired with a setter that uses the same key, so a value written by one is what the other
 * returns. Section markers are keyed by the section id as a decimal string, while the on/off
 * switches are keyed by names taken from string resources. Every setter writes with commit(),
 * which stores to disk before returning, and ignores its boolean result.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorrono.lorrono.android.R;

public class ConfigurationManager {

    /**
     * Every other method goes through here, so all values share the application's one default
     * preferences file.
     */
    public static SharedPreferences sharedPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the article id last stored for the section, or "" when none was stored; for section
     * 42 the key read is "42".
     */
    public static String isSectionHasNew(final Context context, long sectionObjectId) {
        return sharedPreferences(context).getString(sectionObjectId + "", "");
    }

    /**
     * Overwrites any earlier id for the same section, using the key that isSectionHasNew reads.
     */
    public static void setSectionNewArticleId(final Context context, long sectionObjectId, String articleId) {
        sharedPreferences(context).edit().putString(sectionObjectId + "", articleId).commit();
    }

    /**
     * Reads false until setAutoOfflineSwitchOpened has stored a value.
     */
    public static boolean isAutoOfflineSwitchOpened(final Context context) {
        String key = context.getString(R.string.preference_key_auto_offline_open);
        return sharedPreferences(context).getBoolean(key, false);
    }

    public static void setAutoOfflineSwitchOpened(final Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_auto_offline_open);
        sharedPreferences(context).edit().putBoolean(key, opened).commit();
    }

    /**
     * Unlike the other switches, push defaults to true until a value has been written.
     */
    public static boolean isPushNotificationSwitchOpened(final Context context) {
        String key = context.getString(R.string.preference_key_push_open);
        return sharedPreferences(context).getBoolean(key, true);
    }

    public static void setPushNotificationSwitchOpened(final Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_push_open);
        sharedPreferences(context).edit().putBoolean(key, opened).commit();
    }

    public static boolean isDarkModeSwitchOpened(final Context context) {
        String key = context.getString(R.string.preference_key_dark_mode_open);
        return sharedPreferences(context).getBoolean(key, false);
    }

    public static void setDarkModeSwitchOpened(final Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_dark_mode_open);
        sharedPreferences(context).edit().putBoolean(key, opened).commit();
    }

    public static boolean isBigFontModeSwitchOpened(final Context context) {
        String key = context.getString(R.string.preference_key_big_font_mode_open);
        return sharedPreferences(context).getBoolean(key, false);
    }

    public static void setBigFontModeSwitchOpened(final Context context, boolean opened) {
        String key = context.getString(R.string.preference_key_big_font_mode_open);
        sharedPreferences(context).edit().putBoolean(key, opened).commit();
    }

}
