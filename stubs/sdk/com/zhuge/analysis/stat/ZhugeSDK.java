/*
 * Stand-in for the Zhuge analytics SDK (com.zhuge.analysis, not served by any registry): the
 * members the old app calls. Analytics is a plain stand-in here: events are never sent.
 */
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public final class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void disablePhoneNumber(boolean disable) {
    }

    public void disableAccounts(boolean disable) {
    }

    public void track(Context context, String event, JSONObject properties) {
    }

    public void flush(Context context) {
    }
}
