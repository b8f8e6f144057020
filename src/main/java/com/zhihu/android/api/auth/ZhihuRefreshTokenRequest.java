/*
 * A refresh-token grant request whose execute parses the token server's reply into
 * ZhihuTokenResponse instead of the base TokenResponse. The constructor takes the token server URL
 * as a string and wraps it in a GenericUrl. Every setter override just casts the inherited result,
 * so builder-style chaining returns this subclass. ZhihuCredential.executeRefreshToken creates it,
 * copies client authentication and the request initializer onto it, and then calls execute.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.RefreshTokenRequest;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.io.IOException;
import java.util.Collection;

public class ZhihuRefreshTokenRequest extends RefreshTokenRequest {

    public ZhihuRefreshTokenRequest(HttpTransport pHttpTransport, JsonFactory pJsonFactory, String pTokenServerUrl, String pRefreshToken) {
        super(pHttpTransport, pJsonFactory, new GenericUrl(pTokenServerUrl), pRefreshToken);
    }

    @Override
    public ZhihuRefreshTokenRequest setRequestInitializer(HttpRequestInitializer pRequestInitializer) {
        return (ZhihuRefreshTokenRequest) super.setRequestInitializer(pRequestInitializer);
    }

    @Override
    public ZhihuRefreshTokenRequest setTokenServerUrl(GenericUrl pTokenServerUrl) {
        return (ZhihuRefreshTokenRequest) super.setTokenServerUrl(pTokenServerUrl);
    }

    @Override
    public ZhihuRefreshTokenRequest setScopes(Collection<String> pScopes) {
        return (ZhihuRefreshTokenRequest) super.setScopes(pScopes);
    }

    @Override
    public ZhihuRefreshTokenRequest setGrantType(String pGrantType) {
        return (ZhihuRefreshTokenRequest) super.setGrantType(pGrantType);
    }

    @Override
    public ZhihuRefreshTokenRequest setClientAuthentication(HttpExecuteInterceptor pClientAuthentication) {
        return (ZhihuRefreshTokenRequest) super.setClientAuthentication(pClientAuthentication);
    }

    @Override
    public ZhihuRefreshTokenRequest setRefreshToken(String pRefreshToken) {
        return (ZhihuRefreshTokenRequest) super.setRefreshToken(pRefreshToken);
    }

    /**
     * executeUnparsed sends the request, and parseAs maps the JSON body onto ZhihuTokenResponse;
     * keys the class doesn't declare stay in the generic map it inherits.
     */
    @Override
    public ZhihuTokenResponse execute() throws IOException {
        return executeUnparsed().parseAs(ZhihuTokenResponse.class);
    }
}
