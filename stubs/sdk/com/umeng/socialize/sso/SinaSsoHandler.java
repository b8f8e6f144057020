/*
 * Stand-in for the old (4.x) UMeng social SDK's Sina Weibo sign-on handler (not served by any
 * registry); see UMSsoHandler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
