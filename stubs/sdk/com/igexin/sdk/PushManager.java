/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by any registry): the
 * member the app calls. Push is a plain stand-in here: nothing is delivered by it, and feedback
 * reports are not sent anywhere.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Reports a push receipt or click back to the push service; the stand-in drops it. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
