package com.lorrono.baozoudaily.api.framework.core;

/**
 * The response cache, keyed by request URL. Its {@link Entry} (data, serverDate, ttl,
 * responseHeaders) is Volley's.
 */
public interface Cache extends com.android.volley.Cache {
}
