package com.lorrono.baozoudaily.api.framework.core;

/** A parsed answer with where it came from and the cache entry (headers) it was read as. */
public class DecoratorResponse<T> {
    public T result;
    public boolean isDataFromCahce;
    public Cache.Entry cacheEntry;

    public DecoratorResponse(T result) {
        this.result = result;
    }

    public DecoratorResponse(T result, Cache.Entry cacheEntry, boolean isDataFromCahce) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.isDataFromCahce = isDataFromCahce;
    }
}
