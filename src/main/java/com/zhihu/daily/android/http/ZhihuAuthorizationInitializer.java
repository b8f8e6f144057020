/*
 * Adds a "Bearer" Authorization header to each request when the token is non-empty; with a null or
 * empty token, requests are sent without that header.
 */
package com.zhihu.daily.android.http;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

public class ZhihuAuthorizationInitializer implements HttpRequestInitializer {

    private final String mToken;

    public ZhihuAuthorizationInitializer(String pToken) {
        this.mToken = pToken;
    }

    @Override
    public void initialize(HttpRequest pHttpRequest) throws IOException {
        if (mToken != null && mToken.length() > 0)
            pHttpRequest.getHeaders().setAuthorization("Bearer " + mToken);
    }
}
