/*
 * The token response type produced by ZhihuTokenRequest and ZhihuRefreshTokenRequest. It adds no
 * fields and only overrides the inherited setters to return ZhihuTokenResponse, so a chain such as
 * setAccessToken(...).setExpiresInSeconds(...) keeps the subclass type.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.TokenResponse;

public class ZhihuTokenResponse extends TokenResponse {

    @Override
    public ZhihuTokenResponse setAccessToken(String pAccessToken) {
        return (ZhihuTokenResponse) super.setAccessToken(pAccessToken);
    }

    @Override
    public ZhihuTokenResponse setTokenType(String pTokenType) {
        return (ZhihuTokenResponse) super.setTokenType(pTokenType);
    }

    @Override
    public ZhihuTokenResponse setExpiresInSeconds(Long pExpiresIn) {
        return (ZhihuTokenResponse) super.setExpiresInSeconds(pExpiresIn);
    }

    @Override
    public ZhihuTokenResponse setRefreshToken(String pRefreshToken) {
        return (ZhihuTokenResponse) super.setRefreshToken(pRefreshToken);
    }

    @Override
    public ZhihuTokenResponse setScope(String pScope) {
        return (ZhihuTokenResponse) super.setScope(pScope);
    }
}
