package com.lorrono.baozoudaily.api.framework.core;

import com.android.volley.NetworkResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;

/**
 * A request of the queue: Volley's request (URL, method, headers, body, tag, cancel, cache key)
 * whose answer is delivered as a {@link DecoratorResponse}, with its {@link RequestCacheOption}.
 */
public abstract class Request<T> extends com.android.volley.Request<DecoratorResponse<T>> {
    private final Response.ErrorListener mErrorListener;
    private RequestCacheOption mRequestCacheOption;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, null);
        mErrorListener = errorListener;
    }

    public void setRequestCacheOption(RequestCacheOption requestCacheOption) {
        mRequestCacheOption = requestCacheOption;
    }

    RequestCacheOption getRequestCacheOption() {
        return mRequestCacheOption;
    }

    /** Reads an answer (from the network or the cache) on a worker thread. */
    @Override
    protected abstract com.android.volley.Response<DecoratorResponse<T>> parseNetworkResponse(NetworkResponse response);

    /** Called on the worker thread with a parsed answer, before it is delivered. */
    protected void onParsed(DecoratorResponse<T> response) {
    }

    /** Delivers an answer on the main thread. */
    @Override
    protected abstract void deliverResponse(DecoratorResponse<T> response);

    void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
