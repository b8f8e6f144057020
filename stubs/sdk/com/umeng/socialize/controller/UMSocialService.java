/*
 * Stand-in for the old (4.x) UMeng social SDK's service; c() = getConfig under the obfuscated name
 * the code calls, and getConfig by its plain name.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig c() {
        return config;
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
