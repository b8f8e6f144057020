/*
 * Specialises the Google OAuth2 Credential so that a token refresh goes through
 * ZhihuRefreshTokenRequest and yields a ZhihuTokenResponse. Each setter override only narrows the
 * return type to ZhihuCredential, so chained calls keep the subclass type. When the inherited
 * refresh logic runs, executeRefreshToken builds the request from the credential's own transport,
 * JSON factory, token server URL, client authentication and request initializer, so those must be
 * configured through the Builder before any refresh.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

public class ZhihuCredential extends Credential {

    protected ZhihuCredential(AccessMethod pAccessMethod) {
        super(pAccessMethod);
    }

    protected ZhihuCredential(Builder pBuilder) {
        super(pBuilder);
    }

    @Override
    public ZhihuCredential setAccessToken(String pAccessToken) {
        return (ZhihuCredential) super.setAccessToken(pAccessToken);
    }

    /**
     * A non-null refresh token is accepted only when the JSON factory, transport and client
     * authentication are all present, because executeRefreshToken needs them; otherwise
     * checkArgument throws IllegalArgumentException.
     */
    @Override
    public ZhihuCredential setRefreshToken(String pRefreshToken) {
        // allow setting refresh token to null manually
        if (pRefreshToken != null) {
            Preconditions
                    .checkArgument(
                            getJsonFactory() != null && getTransport() != null
                                    && getClientAuthentication() != null,
                            "Please use the Builder and call setJsonFactory, setTransport and setClientSecrets");
        }
        return (ZhihuCredential) super.setRefreshToken(pRefreshToken);
    }

    @Override
    public ZhihuCredential setExpirationTimeMilliseconds(Long pExpirationTimeMilliseconds) {
        return (ZhihuCredential) super.setExpirationTimeMilliseconds(pExpirationTimeMilliseconds);
    }

    @Override
    public ZhihuCredential setExpiresInSeconds(Long pExpiresIn) {
        return (ZhihuCredential) super.setExpiresInSeconds(pExpiresIn);
    }

    @Override
    public ZhihuCredential setFromTokenResponse(TokenResponse pTokenResponse) {
        return (ZhihuCredential) super.setFromTokenResponse(pTokenResponse);
    }

    @Override
    protected ZhihuTokenResponse executeRefreshToken() throws IOException {
        ZhihuRefreshTokenRequest refreshTokenRequest = new ZhihuRefreshTokenRequest(
                getTransport(), getJsonFactory(), getTokenServerEncodedUrl(), getRefreshToken());
        refreshTokenRequest.setClientAuthentication(getClientAuthentication());
        refreshTokenRequest.setRequestInitializer(getRequestInitializer());
        return refreshTokenRequest.execute();
    }
}
