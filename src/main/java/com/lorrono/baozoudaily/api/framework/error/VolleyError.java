package com.lorrono.baozoudaily.api.framework.error;

/** A failed request: no cached copy, an unreadable answer, or a network or server failure. */
public class VolleyError extends Exception {
    private boolean errorFromCache;

    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, Throwable cause, boolean errorFromCache) {
        super(message, cause);
        this.errorFromCache = errorFromCache;
    }

    /** Whether the failure came from reading the cache rather than from the network. */
    public boolean isErrorFomCache() {
        return errorFromCache;
    }

    /** The HTTP status of the server's failed answer, or 0 when no answer came. */
    public int getHttpStatus() {
        Throwable cause = getCause();
        if (cause instanceof com.android.volley.VolleyError && ((com.android.volley.VolleyError) cause).networkResponse != null) {
            return ((com.android.volley.VolleyError) cause).networkResponse.statusCode;
        }
        return 0;
    }
}
