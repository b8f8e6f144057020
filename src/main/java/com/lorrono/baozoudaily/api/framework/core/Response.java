package com.lorrono.baozoudaily.api.framework.core;

import com.lorrono.baozoudaily.api.framework.error.VolleyError;

/** The callbacks of a request, called on the main thread. */
public class Response {

    /** Receives a parsed answer, from the cache or the network. */
    public interface Listener<T> {
        void onResponse(DecoratorResponse<T> response);
    }

    /** Receives a failure; {@link VolleyError#isErrorFomCache()} tells where it came from. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
