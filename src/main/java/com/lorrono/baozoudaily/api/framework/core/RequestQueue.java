package com.lorrono.baozoudaily.api.framework.core;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on worker threads as their {@link RequestCacheOption} says (see there) and
 * delivers their answers and errors on the main thread, a cached copy before the network's.
 */
public class RequestQueue {
    private static final int THREADS = 4;

    private final Cache mCache;
    private final Network mNetwork;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
    private ExecutorService mExecutor;
    private boolean mCacheInitialized;

    public RequestQueue(Cache cache, Network network) {
        mCache = cache;
        mNetwork = network;
    }

    public void start() {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(THREADS);
        }
    }

    /** The cache, ready for use (its folder made and read). */
    public Cache getCache() {
        initCache();
        return mCache;
    }

    public void add(final Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    process(request);
                } finally {
                    synchronized (mCurrentRequests) {
                        mCurrentRequests.remove(request);
                    }
                }
            }
        });
    }

    /** Cancels every request under this tag: none of its answers is delivered after this. */
    public void cancelAll(Object tag) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void process(Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        RequestCacheOption option = request.getRequestCacheOption();
        int mode = option == null ? 1 : option.requestSourceMode;
        if (mode != 1) {
            Cache.Entry entry = readCache(request.getCacheKey());
            if (entry != null) {
                com.android.volley.Response<DecoratorResponse<T>> cached = request.parseNetworkResponse(
                        new NetworkResponse(entry.data, entry.responseHeaders != null
                                ? entry.responseHeaders : Collections.<String, String>emptyMap()));
                if (cached.isSuccess()) {
                    cached.result.isDataFromCahce = true;
                    cached.result.cacheEntry = entry;
                    deliver(request, cached.result);
                    if (mode == 0) {
                        return;
                    }
                } else if (mode != 0) {
                    postError(request, new VolleyError("unreadable cached copy", cached.error, true));
                }
            } else if (mode != 0) {
                postError(request, new VolleyError("no cached copy", null, true));
            }
            if (mode == 3) {
                return;
            }
        }
        try {
            NetworkResponse response = mNetwork.performRequest(request);
            com.android.volley.Response<DecoratorResponse<T>> parsed = request.parseNetworkResponse(response);
            if (!parsed.isSuccess()) {
                throw parsed.error;
            }
            if (option != null && option.shouldCache && parsed.cacheEntry != null) {
                initCache();
                mCache.put(request.getCacheKey(), parsed.cacheEntry);
            }
            deliver(request, parsed.result);
        } catch (com.android.volley.VolleyError e) {
            postError(request, new VolleyError(String.valueOf(e), e, false));
        }
    }

    private synchronized void initCache() {
        if (!mCacheInitialized) {
            mCache.initialize();
            mCacheInitialized = true;
        }
    }

    private Cache.Entry readCache(String key) {
        initCache();
        return mCache.get(key);
    }

    private <T> void deliver(final Request<T> request, final DecoratorResponse<T> response) {
        request.onParsed(response);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.deliverResponse(response);
                }
            }
        });
    }

    private void postError(final Request<?> request, final VolleyError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.deliverError(error);
                }
            }
        });
    }
}
