/*
 * Stand-in for the old (4.x) UMeng social SDK's service factory, by its plain name (not served by
 * any registry). Every descriptor gets a service whose sign-ins report cancelled.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
