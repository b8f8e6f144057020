package com.zhihu.daily.android.utils;

import android.content.Context;

/**
 * Push state: whether the device is bound to the push service, and the article of the last
 * notification tapped (-1 for none).
 */
public class PushPreferences {

    private static final String PREFERENCES_NAME = "push_preferences";
    private static final String KEY_BOUND = "bound";

    public static long newsId = -1;

    public static void setBound(Context pContext, boolean pBound) {
        pContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_BOUND, pBound).commit();
    }
}
