/*
 * Stand-in for the Zhuge push SDK's PushManager (no registry serves the SDK): told that the
 * network came or went, it has no push connection to open or close, so it does nothing.
 */
package com.zhuge.push.core;

import android.content.Context;

public class PushManager {

    public void onNetworkAvailable(Context context) {
    }

    public static void onNetworkUnavailable(Context context) {
    }
}
