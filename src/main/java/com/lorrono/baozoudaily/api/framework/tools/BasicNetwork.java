package com.lorrono.baozoudaily.api.framework.tools;

import com.lorrono.baozoudaily.api.framework.core.Request;
import com.lorrono.baozoudaily.api.framework.error.AuthFailureError;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

/** Performs requests over an {@link HttpStack}, with Volley's retries and status handling. */
public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {
    public BasicNetwork(final HttpStack stack) {
        super(new com.android.volley.toolbox.HttpStack() {
            @Override
            public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> headers)
                    throws IOException, com.android.volley.AuthFailureError {
                try {
                    return stack.performRequest((Request<?>) request, headers);
                } catch (AuthFailureError e) {
                    throw new com.android.volley.AuthFailureError(e.getMessage());
                }
            }
        });
    }
}
