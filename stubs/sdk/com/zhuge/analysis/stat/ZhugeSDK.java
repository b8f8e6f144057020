/*
 * Stand-in for the Zhuge analytics SDK (com.zhuge.analysis, not served by any registry): the
 * members the old app calls. Analytics is a plain stand-in here: events are kept in memory for
 * the session and never sent.
 */
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private final List<String> mEvents = new ArrayList<>();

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

    public synchronized void track(Context context, String event, JSONObject properties) {
        mEvents.add(event);
    }

    /** Sends nothing: the queued events are dropped. */
    public synchronized void flush(Context context) {
        mEvents.clear();
    }
}
