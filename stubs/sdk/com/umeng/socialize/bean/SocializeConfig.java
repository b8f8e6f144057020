/*
 * Stand-in for the old (4.x) UMeng social SDK's configuration; a(int) = getSsoHandler under the
 * obfuscated name the code calls, and getSsoHandler by its plain name. No sign-in handler is ever
 * started, so none is found.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.ad;

public class SocializeConfig {
    public ad a(int requestCode) {
        return null;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void setSsoHandler(UMSsoHandler handler) {
    }

    public void setSinaCallbackUrl(String url) {
    }
}
