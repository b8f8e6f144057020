/*
 * Applies the connect and read timeouts given at construction to every request it initializes.
 */
package com.zhihu.android.api.http;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

public class TimeOutRequestInitializer implements HttpRequestInitializer {
    private final int mConnectionTimeout;
    private final int mReadTimeout;

    public TimeOutRequestInitializer(int pConnectionTimeout, int pReadTimeout) {
        mConnectionTimeout = pConnectionTimeout;
        mReadTimeout = pReadTimeout;
    }

    @Override
    public void initialize(HttpRequest pHttpRequest) throws IOException {
        // Google HTTP client timeouts are in milliseconds, and 0 means wait without limit.
        pHttpRequest.setConnectTimeout(mConnectionTimeout);
        pHttpRequest.setReadTimeout(mReadTimeout);
    }
}
