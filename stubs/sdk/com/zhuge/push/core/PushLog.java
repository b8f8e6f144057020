/*
 * Stand-in for the Zhuge push SDK's log (no registry serves the SDK): writes to the Android log.
 */
package com.zhuge.push.core;

import android.util.Log;

public class PushLog {
    public static void log(String msg) {
        Log.d("ZhugePush", String.valueOf(msg));
    }
}
