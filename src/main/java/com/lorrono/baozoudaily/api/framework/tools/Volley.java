package com.lorrono.baozoudaily.api.framework.tools;

import android.content.Context;

import com.lorrono.baozoudaily.api.framework.core.RequestQueue;

import java.io.File;

public class Volley {

    /**
     * Default on-disk cache directory.
     */
    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * Default maximum disk usage in bytes.
     */
    private static final int DISK_USAGE_BYTES = 10 * 1024 * 1024;

    /**
     * Creates a default instance of the worker pool and calls
     * {@link RequestQueue#start()} on it.
     * 
     * @param context a {@link Context} to use for creating the cache dir.
     * @param stack an {@link HttpStack} to use for the network.
     * @return a started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        // The cache lives in a "volley" subfolder of the app cache dir, capped at DISK_USAGE_BYTES
        // (10 * 1024 * 1024 = 10,485,760 bytes).
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

        HttpStack stackTmp = stack;

        BasicNetwork network = new BasicNetwork(stackTmp);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, DISK_USAGE_BYTES),
                network);
        // The queue is started here, so callers get a running queue and must not start it again.
        queue.start();

        return queue;
    }
}
