package com.lorrono.baozoudaily.api.framework.tools;

import com.lorrono.baozoudaily.api.framework.core.Request;
import com.lorrono.baozoudaily.api.framework.error.AuthFailureError;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 */
public interface HttpStack {
    /**
     * Performs an HTTP request with the given parameters.
     *
     * @param request the request to perform
     * @param additionalHeaders additional headers to be sent together with
     *            {@link Request#getHeaders()}
     * @return the {@link HttpResponse}
     * @throws java.io.IOException
     * @throws com.lorrono.baozoudaily.api.framework.error.AuthFailureError
     */
    public HttpResponse performRequest(Request<?> request,
                                       Map<String, String> additionalHeaders) throws IOException,
            AuthFailureError;
}
