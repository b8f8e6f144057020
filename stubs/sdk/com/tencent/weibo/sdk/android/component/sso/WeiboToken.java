/*
 * Stand-in for the Tencent Weibo SDK's WeiboToken (not served by any registry): the token of a
 * Tencent Weibo sign-in. Sign-in is unavailable here, so no SDK code ever fills one.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
    public String accessToken;
    public String refreshToken;
    public String openID;
    public long expiresIn;
}
