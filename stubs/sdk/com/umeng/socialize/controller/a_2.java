/*
 * Stand-in for the old (4.x) UMeng social SDK's service factory, under the obfuscated name the code
 * calls (UMServiceFactory; a(String) = getUMSocialService). The SDK is not served by any registry.
 */
package com.umeng.socialize.controller;

public class a_2 {
    public static UMSocialService a(String descriptor) {
        return new UMSocialService();
    }
}
