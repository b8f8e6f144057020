/*
 * Stand-in for the old (4.x) UMeng social SDK's service; c() = getConfig under the obfuscated name
 * the code calls, and getConfig by its plain name. No platform can be signed in to here: a sign-in
 * reports that it was cancelled and no user data comes back.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig c() {
        return config;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(-1, null);
    }
}
