/*
 * Shows each showcase at most once by storing its id as a boolean in a private preferences file
 * named showcase. openShowcase checks that flag, opens the showcase, then sets the flag, and the
 * check and the write are also public on their own.
 */
package com.zhihu.android.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zhihu.android.base.widget.IShowcase;

public class ShowcaseHelper {

    private static final String SHARED_PREFERENCES_NAME = "showcase";

    public static void openShowcase(Activity activity, IShowcase showcase) {
        if (!isShowcaseOpened(activity, showcase.getId())) {
            showcase.open(activity);
            makeShowcaseOpened(activity, showcase.getId());
        }
    }

    public static void closeShowcase(IShowcase showcase) {
        showcase.close();
    }

    public static boolean isShowcaseOpened(Activity activity, String key) {
        SharedPreferences preferences = activity.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // An id that was never recorded reads as false.
        return preferences.getBoolean(key, false);
    }

    public static void makeShowcaseOpened(Activity activity, String key) {
        SharedPreferences preferences = activity.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before this returns.
        preferences.edit().putBoolean(key, true).commit();
    }
}
