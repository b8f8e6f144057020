/*
 * A generic OAuth2 token request for any grant type whose execute parses the server's JSON reply
 * into ZhihuTokenResponse rather than the base TokenResponse, so callers get the subclass without
 * casting.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.TokenRequest;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.io.IOException;

public class ZhihuTokenRequest extends TokenRequest {

    public ZhihuTokenRequest(HttpTransport pHttpTransport, JsonFactory pJsonFactory, GenericUrl pTokenServerUrl, String pGrantType) {
        super(pHttpTransport, pJsonFactory, pTokenServerUrl, pGrantType);
    }

    @Override
    public ZhihuTokenResponse execute() throws IOException {
        return executeUnparsed().parseAs(ZhihuTokenResponse.class);
    }
}
