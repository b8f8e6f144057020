/*
 * Wraps the default client with a disk cache of raw response bodies, so a caller can see stored
 * content before each network call returns. Construction starts opening a DiskLruCache on a
 * background task. Every cache read or write holds mHttpDiskCacheLock and waits until that opening
 * has finished. execute reads the cache and hands any hit to the listener, then performs the
 * network request through the superclass, then stores the new response text under a key hashed
 * from method, URL and params. Clearing, flushing and closing are dispatched through
 * CacheAsyncTask by message code.
 */
package com.zhihu.daily.android.http;

import android.content.Context;

import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.request.IZhihuRequest;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.DiskLruCache;
import com.zhihu.android.base.util.FileUtils;
import com.zhihu.android.base.util.StreamUtils;
import com.zhihu.android.base.util.StringUtils;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.android.base.util.debug.DebugLevel;
import com.zhihu.android.base.util.debug.DebugTimer;
import com.zhihu.daily.android.exception.ZhihuApiException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 带缓存功能的客户端实现
 *
 * @see DefaultDailyClient
 */
public class CachedZhihuClient extends DefaultDailyClient {
    private static final String HTTP_CACHE_DIR = "http/api";
    /**
     * This value is both the cache's byte limit and the free-space threshold: with 10 * 1024 *
     * 1024 = 10485760 bytes or less usable, the cache is never opened and stays null.
     */
    private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024; // 10MB

    /**
     * These codes are passed as the single argument to CacheAsyncTask and dispatched in its
     * doInBackground switch.
     */
    private static final int MESSAGE_INIT_DISK_CACHE = 0;
    private static final int MESSAGE_CLEAR = 1;
    private static final int MESSAGE_FLUSH = 2;
    private static final int MESSAGE_CLOSE = 3;

    /**
     * Resolved in init before the background open starts, so initDiskCacheInternal can rely on it
     * being set.
     */
    private File mHttpCacheDir;
    /**
     * Null while opening, when there was too little space, when open failed, or after
     * closeCacheInternal; every reader and writer treats null as a miss and returns false.
     */
    private DiskLruCache mHttpDiskCache;
    /**
     * Starts true so calls made before the background open completes block in wait() instead of
     * seeing a null cache; initDiskCacheInternal clears it, and clearCacheInternal sets it back to
     * true while it reopens.
     */
    private boolean mHttpDiskCacheStarting = true;
    /**
     * Guards mHttpDiskCache and mHttpDiskCacheStarting, and is the monitor that waiting readers
     * and writers sleep on.
     */
    private final Object mHttpDiskCacheLock = new Object();
    /**
     * The cache is opened with one value per entry, so index 0 is the only slot.
     */
    private static final int DISK_CACHE_INDEX = 0;

    /**
     * 定义获取缓存回调接口
     */
    public interface IOnCachedListener {
        /**
         * Receives content parsed from the cache, on the thread running execute or readCache,
         * before any network result is available.
         */
        public void onCached(AbstractZhihuGenericJson pContent);
    }

    /**
     * @see AbstractZhihuClient#AbstractZhihuClient(String, String, String, String)
     */
    public CachedZhihuClient(Context pContext, String pServerUrl, String pClientId, String pClientSecret, String pAppVersion) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersion);

        init(pContext);
    }

    /**
     * @see AbstractZhihuClient#AbstractZhihuClient(String, String, String, String, String)
     */
    public CachedZhihuClient(Context pContext, String pServerUrl, String pClientId, String pClientSecret, String pAppVersion, String pUuid) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersion, pUuid);

        init(pContext);
    }

    /**
     * @see AbstractZhihuClient#AbstractZhihuClient(String, String, String, String, String,
     *      int, int)
     */
    public CachedZhihuClient(Context pContext, String pServerUrl, String pClientId, String pClientSecret, String pAppVersion,
                             String pUuid, int pConnectionTimeout, int pReadTimeout) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersion, pUuid, pConnectionTimeout, pReadTimeout);

        init(pContext);
    }

    /**
     * 初始化
     *
     * @param pContext
     */
    private void init(Context pContext) {
        mHttpCacheDir = FileUtils.getDiskCacheDir(pContext, HTTP_CACHE_DIR);

        // Opening runs as a CacheAsyncTask; callers that touch the cache before it ends wait on
        // mHttpDiskCacheLock.
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    /**
     * 执行请求
     *
     * @param pRequest
     * @param pOnCachedListener
     * @return
     * @throws com.zhihu.daily.android.exception.ZhihuApiException
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> TResponse execute(IZhihuRequest<TResponse> pRequest,
        IOnCachedListener pOnCachedListener) throws ZhihuApiException {
        // The listener is required even when nothing is cached; a null one fails before any cache
        // or network work.
        if (pOnCachedListener == null) {
            throw new ZhihuApiException("pOnCachedListener must not be null!");
        }

        TResponse response = null;

        DebugTimer debugTimer = new DebugTimer(DebugLevel.DEBUG, this.getClass().getSimpleName()); // 性能检测

        try {
            debugTimer.begin("ReadCache");
            // A hit delivers cached content to the listener here, synchronously, and the method
            // still goes on to the network; a miss only changes the timer log.
            if (readCache(pRequest, pOnCachedListener)) {
                debugTimer.split("read cache succeed!");
            } else {
                debugTimer.split("read cache failed!");
            }
            debugTimer.end();

            debugTimer.begin("EecuteRequest");
            // If this throws, the catch rethrows it unchanged, nothing is saved, and the timer is
            // still dumped in finally.
            response = super.execute(pRequest);
            debugTimer.end();

            debugTimer.begin("SaveCache");
            // Stores the content's toString form, which readCache later parses back through the
            // response class's onParseContent.
            if (saveCache(pRequest, response.getContent().toString())) {
                debugTimer.split("save cache succeed!");
            } else {
                debugTimer.split("save cache failed!");
            }
            debugTimer.end();
        } catch (ZhihuApiException e) {
            throw e;
        } finally {
            debugTimer.dump(true);
        }

        return response;
    }

    /**
     * 检查是否存在缓存
     *
     * @param pRequest
     * @return
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> boolean isCached(IZhihuRequest<TResponse> pRequest) {
        // Same lookup as readCache but only reports presence: the stream is closed in finally, and
        // a descriptor obtained before closing is the success flag.
        String key = hashKeyForDisk(pRequest);

        FileInputStream fileInputStream = null;
        FileDescriptor fileDescriptor = null;

        synchronized (mHttpDiskCacheLock) {
            // Wait for disk cache to initialize
            while (mHttpDiskCacheStarting) {
                try {
                    mHttpDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (null != mHttpDiskCache) {
                try {
                    DiskLruCache.Snapshot snapshot = mHttpDiskCache.get(key);
                    if (null != snapshot) {
                        fileInputStream = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);

                        fileDescriptor = fileInputStream.getFD();
                    }
                } catch (IOException e) {
                    Debug.e(this.getClass().getSimpleName(), "readCache - " + e);
                } catch (IllegalStateException e) {
                    Debug.e(this.getClass().getSimpleName(), "readCache - " + e);
                } finally {
                    StreamUtils.close(fileInputStream);
                }
            }

            // False on a miss, when the cache is null, or when get or getFD fails.
            return null != fileDescriptor;
        }
    }

    /**
     * 读取缓存
     *
     * @param pRequest
     * @param pOnCachedListener
     * @return
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> boolean readCache(IZhihuRequest<TResponse> pRequest, IOnCachedListener pOnCachedListener) {
        // Lookup happens under the lock, but parsing happens after the lock is released so other
        // cache callers are not held up by JSON work.
        String key = hashKeyForDisk(pRequest);

        FileInputStream fileInputStream = null;
        FileDescriptor fileDescriptor = null;

        synchronized (mHttpDiskCacheLock) {
            // Wait for disk cache to initialize
            while (mHttpDiskCacheStarting) {
                try {
                    mHttpDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (null != mHttpDiskCache) {
                try {
                    DiskLruCache.Snapshot snapshot = mHttpDiskCache.get(key);
                    if (null != snapshot) {
                        fileInputStream = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
                        // The descriptor is what onParseContent reads; obtaining it marks a hit.
                        fileDescriptor = fileInputStream.getFD();
                    }
                } catch (IOException e) {
                    Debug.e(this.getClass().getSimpleName(), "readCache - " + e);
                } catch (IllegalStateException e) {
                    Debug.e(this.getClass().getSimpleName(), "readCache - " + e);
                } finally {
                    // Keep the stream open while its descriptor is still needed for parsing
                    if (null == fileDescriptor) {
                        StreamUtils.close(fileInputStream);
                    }
                }
            }
        }

        // Do some parse work here immediately
        if (null != fileDescriptor) {
            try {
                // The response class must have a no-arg constructor reachable by reflection;
                // failure here or in parsing is logged and the method returns false.
                TResponse response = pRequest.getResponseClass().newInstance();
                response.onParseContent(mJsonFactory, fileDescriptor);

                pOnCachedListener.onCached(response.getContent());

                StreamUtils.close(fileInputStream);

                return true;
            } catch (IOException e) {
                Debug.e(this.getClass().getSimpleName(), "readCache - " + e);
            } catch (InstantiationException e) {
                Debug.e(this.getClass().getSimpleName(), "readCache - " + e);
            } catch (IllegalAccessException e) {
                Debug.e(this.getClass().getSimpleName(), "readCache - " + e);
            }
        }

        // Reached on a miss, a null cache, or a failed instantiation or parse.
        StreamUtils.close(fileInputStream);

        return false;
    }

    /**
     * 存储缓存
     *
     * @param pRequest
     * @param pResponse
     * @return
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> boolean saveCache(IZhihuRequest<TResponse> pRequest, String pResponse) {
        // Same key as readCache for the same method, URL and params, so a save replaces the entry
        // that was read before the request.
        String key = hashKeyForDisk(pRequest);

        InputStream bufferedInputStream;

        synchronized (mHttpDiskCacheLock) {
            // Wait for disk cache to initialize
            while (mHttpDiskCacheStarting) {
                try {
                    mHttpDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (null != mHttpDiskCache) {
                try {
                    DiskLruCache.Editor editor = mHttpDiskCache.edit(key);
                    // edit returns null while another edit of this key is open, which is reported
                    // as a failed save.
                    if (null == editor) return false;

                    try {
                        // Bytes use the platform default charset; the whole body is written into
                        // slot 0 and then committed.
                        bufferedInputStream = new ByteArrayInputStream(pResponse.getBytes());
                        StreamUtils.copy(bufferedInputStream, editor.newOutputStream(DISK_CACHE_INDEX));
                        editor.commit();
                    } catch (IOException e) {
                        Debug.e(e);
                        // abort discards the partial write, so the previously committed entry for
                        // this key, if any, remains.
                        editor.abort();

                        return false;
                    }

                    return true;
                } catch (IOException e) {
                    Debug.e(this.getClass().getSimpleName(), "saveCache - " + e);
                } catch (IllegalStateException e) {
                    Debug.e(this.getClass().getSimpleName(), "saveCache - " + e);
                }
            }

            return false;
        }
    }

    /**
     * 清空缓存（异步方式）
     */
    public void clearCache() {
        // Returns at once; clearing happens in clearCacheInternal on the task.
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    /**
     * 刷新缓存（异步方式）
     */
    public void flushCache() {
        new CacheAsyncTask().execute(MESSAGE_FLUSH);
    }

    /**
     * 关闭缓存（异步方式）
     */
    public void closeCache() {
        // After closing, the starting flag stays false and the cache stays null, so later reads
        // and saves return false without waiting.
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }

    /**
     * 初始化磁盘缓存
     */
    private void initDiskCacheInternal() {
        // The directory is created first so the usable-space check and open operate on an existing
        // path.
        if (!mHttpCacheDir.exists()) {
            mHttpCacheDir.mkdirs();
        }

        synchronized (mHttpDiskCacheLock) {
            // Below the threshold the cache is left null but the flag is still cleared, so waiters
            // resume and treat the cache as absent.
            if (FileUtils.getUsableSpace(mHttpCacheDir) > HTTP_CACHE_SIZE) {
                try {
                    // Arguments are app version 1, one value per key, and the 10 MB limit.
                    mHttpDiskCache = DiskLruCache.open(mHttpCacheDir, 1, 1, HTTP_CACHE_SIZE);
                    Debug.d(this.getClass().getSimpleName(), "HTTP cache initialized");
                } catch (IOException e) {
                    mHttpDiskCache = null;
                }
            }
            mHttpDiskCacheStarting = false;
            // Wakes every caller blocked in the wait loops of isCached, readCache and saveCache.
            mHttpDiskCacheLock.notifyAll();
        }
    }

    /**
     * 清空缓存
     */
    protected void clearCacheInternal() {
        synchronized (mHttpDiskCacheLock) {
            // Only an open cache is cleared; a null or closed one is left as is and is not
            // reopened.
            if (mHttpDiskCache != null && !mHttpDiskCache.isClosed()) {
                try {
                    mHttpDiskCache.delete();
                    Debug.d(this.getClass().getSimpleName(), "HTTP cache cleared");
                } catch (IOException e) {
                    Debug.e(this.getClass().getSimpleName(), "clearCacheInternal - " + e);
                }
                mHttpDiskCache = null;
                // delete also closes the cache, so it is reopened from scratch; the flag reset and
                // reopen all happen inside this lock, so no other caller sees the gap.
                mHttpDiskCacheStarting = true;
                initDiskCacheInternal();
            }
        }
    }

    /**
     * 刷新缓存
     */
    protected void flushCacheInternal() {
        synchronized (mHttpDiskCacheLock) {
            // Skipped when no cache is open; failures are only logged.
            if (null != mHttpDiskCache) {
                try {
                    mHttpDiskCache.flush();
                    Debug.d(this.getClass().getSimpleName(), "HTTP cache flushed");
                } catch (IOException e) {
                    Debug.e(this.getClass().getSimpleName(), "flushCacheInternal - " + e);
                }
            }
        }
    }

    /**
     * 关闭缓存
     */
    protected void closeCacheInternal() {
        synchronized (mHttpDiskCacheLock) {
            if (null != mHttpDiskCache) {
                try {
                    if (!mHttpDiskCache.isClosed()) {
                        mHttpDiskCache.close();
                        mHttpDiskCache = null;
                        Debug.d(this.getClass().getSimpleName(), "HTTP cache closed");
                    }
                } catch (IOException e) {
                    Debug.e(this.getClass().getSimpleName(), "closeCacheInternal - " + e);
                }
            }
        }
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable for using as a disk filename.
     *
     * @param pRequest The request to generate a unique disk cache key for
     * @return A cache key that is safe for disk cache
     */
    private String hashKeyForDisk(IZhihuRequest<?> pRequest) {
        // Key text is method, API URL and the params' toString concatenated with no separator; for
        // example GET with news/latest and no params hashes the text GETnews/latest. Requests
        // differ in key only as far as these three parts differ.
        ZhihuHashMap requestParams = pRequest.getParams();

        String paramsContent = new StringBuilder().append(pRequest.getHttpMethod())
            .append(pRequest.getApiUrl()).append(null != requestParams ? requestParams.toString() : "").toString();

        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(paramsContent.getBytes());
            cacheKey = StringUtils.bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal String.hashCode, which may be negative and collides far
            // more easily than the MD5 hex.
            cacheKey = String.valueOf(paramsContent.hashCode());
        }
        return cacheKey;
    }

    protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... pParams) {
            // The sole argument must be one of the MESSAGE codes boxed as an Integer; any other
            // value matches no case and does nothing.
            switch ((Integer) pParams[0]) {
                case MESSAGE_INIT_DISK_CACHE:
                    initDiskCacheInternal();
                    break;
                case MESSAGE_CLEAR:
                    clearCacheInternal();
                    break;
                case MESSAGE_FLUSH:
                    flushCacheInternal();
                    break;
                case MESSAGE_CLOSE:
                    closeCacheInternal();
                    break;
            }
            return null;
        }
    }
}
