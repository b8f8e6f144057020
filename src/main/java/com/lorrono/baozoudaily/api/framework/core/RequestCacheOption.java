package com.lorrono.baozoudaily.api.framework.core;

/**
 * How a request uses the cache. Source modes: 0 the cached copy when there is one, else the
 * network; 1 the network only; 2 the cached copy (or an error from the cache when there is none),
 * then the network; 3 the cache only. With shouldCache a network answer is written to the cache.
 * A request without an option goes to the network only and writes nothing.
 */
public class RequestCacheOption {
    int requestSourceMode = 1;
    boolean shouldCache;

    public RequestCacheOption setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public RequestCacheOption setRequestSourceMode(int requestSourceMode) {
        this.requestSourceMode = requestSourceMode;
        return this;
    }
}
