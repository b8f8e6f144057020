/*
 * Stand-in for the Tencent Weibo SDK's single-sign-on helper (not served by any registry). No
 * Tencent Weibo app is installed here, so a registered listener is never called back.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {
    public static void register(Context context, long appKey, String appSecret, OnAuthListener listener) {
    }
}
