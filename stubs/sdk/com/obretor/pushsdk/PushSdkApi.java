/*
 * Stand-in for the obretor push SDK's entry point (no registry serves it). There is no push
 * server here, so registering the device registers nothing and no push is ever delivered by it.
 */
package com.obretor.pushsdk;

import android.content.Context;

public class PushSdkApi {
    public static void register(Context context, int appKey, String channel, String version) {
    }
}
