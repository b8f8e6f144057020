package com.zhihu.daily.android.utils;

import android.util.Log;

/**
 * Debug logging of the older app version.
 */
public class DebugLog {

    public static void log(String pTag, String pMessage) {
        Log.d(pTag, String.valueOf(pMessage));
    }
}
