/*
 * Gathers the result of a third-party sign-in into one shape: a source label, user id, access and
 * refresh tokens, and a lifetime. Three static factories each read a different SDK result: a Sina
 * Weibo Bundle, a QQ Bundle or a Tencent WeiboToken. Each factory tags the result with the source
 * sina, qq or tencent. The plain constructors and setters build or change a value directly.
 */
package com.zhihu.daily.android.model;

import android.os.Bundle;

import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

public class WeiboAuthorization {
    private String openId;
    private String source;
    private String userId;
    private String accessToken;
    private String refreshToken;
    private Integer expiresIn;

    public WeiboAuthorization() {
    }

    public WeiboAuthorization(String source, String userId, String accessToken, String refreshToken, Integer expiresIn) {
        this.source = source;
        this.userId = userId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    /**
     * Reads uid, access_token and expires_in with getString, so a missing key leaves that field
     * null. refreshToken is set to an empty string because none is read here.
     */
    public static WeiboAuthorization readFromBundleOfSinaWeibo(Bundle bundle) {
        WeiboAuthorization authorization = new WeiboAuthorization();
        authorization.source = "sina";
        authorization.userId = bundle.getString("uid");
        authorization.accessToken = bundle.getString("access_token");
        authorization.refreshToken = "";
        // expires_in must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        authorization.expiresIn = Integer.parseInt(bundle.getString("expires_in"));
        return authorization;
    }

    /**
     * Reads the same keys as the Sina reader, but through get and a cast, so a value stored as a
     * non-String type throws ClassCastException.
     */
    public static WeiboAuthorization readFromBundleOfQQ(Bundle info) {
        WeiboAuthorization authorization = new WeiboAuthorization();
        authorization.source = "qq";
        authorization.userId = (String)info.get("uid");
        authorization.accessToken = (String)info.get("access_token");
        authorization.refreshToken = "";
        authorization.expiresIn = Integer.parseInt((String)info.get("expires_in"));
        return authorization;
    }

    public static WeiboAuthorization readFromTokenOfTencentWeibo(WeiboToken token) {
        WeiboAuthorization authorization = new WeiboAuthorization();
        authorization.source = "tencent";
        // The token's openID is stored as userId.
        authorization.userId = token.openID;
        authorization.accessToken = token.accessToken;
        authorization.refreshToken = token.refreshToken;
        // Converts the expiry through its string form; a value outside the int range makes
        // parseInt throw.
        authorization.expiresIn = Integer.parseInt(String.valueOf(token.expiresIn));
        return authorization;
    }

    public void save() {
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }
}
