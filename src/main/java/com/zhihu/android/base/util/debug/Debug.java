package com.zhihu.android.base.util.debug;

import android.util.Log;

/**
 * Log output of the library, filtered by one process-wide level.
 */
public class Debug {

    private static final String TAG = "Zhihu";

    private static DebugLevel sDebugLevel = DebugLevel.DEBUG;

    public static void setDebugLevel(DebugLevel pDebugLevel) {
        sDebugLevel = pDebugLevel;
    }

    public static DebugLevel getDebugLevel() {
        return sDebugLevel;
    }

    public static void d(String pTag, String pMessage) {
        if (sDebugLevel.isEnabled(DebugLevel.DEBUG)) {
            Log.d(pTag, String.valueOf(pMessage));
        }
    }

    public static void e(String pMessage) {
        e(TAG, pMessage);
    }

    public static void e(String pTag, String pMessage) {
        if (sDebugLevel.isEnabled(DebugLevel.ERROR)) {
            Log.e(pTag, String.valueOf(pMessage));
        }
    }

    public static void e(Throwable pThrowable) {
        e(TAG, pThrowable);
    }

    public static void e(String pMessage, Throwable pThrowable) {
        if (sDebugLevel.isEnabled(DebugLevel.ERROR)) {
            Log.e(TAG, String.valueOf(pMessage), pThrowable);
        }
    }
}
