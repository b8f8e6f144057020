/*
 * Extends DefaultZhihuClient with a disk cache of API responses, so a caller can be shown the last
 * stored result before the network reply arrives. execute first reads the cached entry for a
 * request and hands it to an IOnCachedListener, then makes the network call through the superclass
 * and stores the new content under the same key, which hashKeyForDisk derives from the method, URL
 * and params. Background CacheAsyncTask runs open, clear, flush and close the DiskLruCache.
 * mHttpDiskCacheLock guards every access, and readers block until initialisation clears
 * mHttpDiskCacheStarting.
 */
package com.zhihu.android.api.http;

import android.content.Context;

import com.zhihu.android.api.exception.ZhihuApiException;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CachedZhihuClient extends DefaultZhihuClient {

    private static final String HTTP_CACHE_DIR = "http/api";
    /**
     * 10 * 1024 * 1024 = 10485760 bytes. This is the cache's size limit, and the cache is opened
     * only when the directory has more usable space than this.
     */
    private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024; // 10MB
    /**
     * The cache is opened with one value per entry, so every entry's data is at index 0.
     */
    private static final int DISK_CACHE_INDEX = 0;

    private static final int MESSAGE_INIT_DISK_CACHE = 0;
    private static final int MESSAGE_CLEAR = 1;
    private static final int MESSAGE_FLUSH = 2;
    private static final int MESSAGE_CLOSE = 3;

    private File mHttpCacheDir;
    private DiskLruCache mHttpDiskCache;
    /**
     * Starts true so that any read or save issued before the background open finishes waits on the
     * lock; initDiskCacheInternal clears it.
     */
    private boolean mHttpDiskCacheStarting = true;
    private final Object mHttpDiskCacheLock = new Object();

    /**
     * Receives the parsed cached content; readCache calls it on the calling thread, before execute
     * makes the network call.
     */
    public interface IOnCachedListener {
        public void onCached(AbstractZhihuGenericJson pGenericJson);
    }

    public CachedZhihuClient(Context pContext, String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller);
        init(pContext);
    }

    public CachedZhihuClient(Context pContext, String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller, String pUuid) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller, pUuid);
        init(pContext);
    }

    public CachedZhihuClient(Context pContext, String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller, String pUuid, int pConnectionTimeout, int pReadTimeout) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller, pUuid, pConnectionTimeout, pReadTimeout);
        init(pContext);
    }

    /**
     * The cache opens asynchronously, so the constructor returns at once and the first cache
     * access may block until the background task has run.
     */
    private void init(Context pContext) {
        mHttpCacheDir = FileUtils.getDiskCacheDir(pContext, HTTP_CACHE_DIR);
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    /**
     * The listener is required; a null one fails before any cache or network work starts.
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> TResponse execute(IZhihuRequest<TResponse> pRequest, IOnCachedListener pOnCachedListener) throws ZhihuApiException {
        if (pOnCachedListener == null) {
            throw new ZhihuApiException("pOnCachedListener must not be null!");
        }
        TResponse response;

        DebugTimer debugTimer = new DebugTimer(DebugLevel.DEBUG, getClass().getSimpleName());
        try {
            debugTimer.begin("ReadCache");
            // A miss or an unreadable entry is only logged, and the network request still runs.
            if (readCache(pRequest, pOnCachedListener)) {
                debugTimer.split("read cache succeed!");
            } else {
                debugTimer.split("read cache failed!");
            }
            debugTimer.end();

            debugTimer.begin("EecuteRequest");
            // If the network call throws, nothing is saved and the exception propagates, although
            // the listener may already have received cached data; the finally block still dumps
            // the timer.
            response = super.execute(pRequest);
            debugTimer.end();

            debugTimer.begin("SaveCache");
            // The stored string is what readCache later parses with onParseContent, so the
            // content's toString form must be parseable by it.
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
     * Reports whether an entry exists by opening its snapshot and getting a file descriptor. The
     * stream is closed right away, so true means the entry was readable at that moment, not that a
     * later readCache will find it.
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> boolean isCached(IZhihuRequest<TResponse> pRequest) {
        String key = hashKeyForDisk(pRequest);
        FileInputStream inputStream = null;
        FileDescriptor fileDescriptor = null;
        synchronized (mHttpDiskCacheLock) {
            // Wait for disk cache to initialize
            while (mHttpDiskCacheStarting) {
                try {
                    mHttpDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            // The field is null when there was too little space, opening failed, or the cache was
            // closed, and every access then acts as a miss.
            if (mHttpDiskCache != null) {
                try {
                    DiskLruCache.Snapshot snapshot = mHttpDiskCache.get(key);
                    if (snapshot != null) {
                        inputStream = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
                        fileDescriptor = inputStream.getFD();
                    }
                } catch (IOException e) {
                    Debug.e(getClass().getSimpleName(), "readCache - " + e);
                } catch (IllegalStateException e) {
                    Debug.e(getClass().getSimpleName(), "readCache - " + e);
                } finally {
                    StreamUtils.close(inputStream);
                }
            }
        }

        return fileDescriptor != null;
    }

    /**
     * Looks up the entry, parses it into a new response instance and passes its content to the
     * listener, returning true only when all of this succeeds. The stream stays open past the
     * synchronized block because the parse reads from its file descriptor, so parsing runs without
     * holding the lock.
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> boolean readCache(IZhihuRequest<TResponse> pRequest, IOnCachedListener pOnCachedListener) {
        String key = hashKeyForDisk(pRequest);
        boolean closeStream = false;
        FileInputStream inputStream = null;
        FileDescriptor fileDescriptor = null;
        synchronized (mHttpDiskCacheLock) {
            // Wait for disk cache to initialize
            while (mHttpDiskCacheStarting) {
                try {
                    mHttpDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (mHttpDiskCache != null) {
                try {
                    DiskLruCache.Snapshot snapshot = mHttpDiskCache.get(key);
                    if (snapshot != null) {
                        inputStream = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
                        fileDescriptor = inputStream.getFD();
                    }
                    // Once a descriptor is obtained, closeStream stops the finally block from
                    // closing the stream that the parse below still needs.
                    if (fileDescriptor != null) {
                        closeStream = true;
                    }
                } catch (IOException e) {
                    Debug.e(getClass().getSimpleName(), "readCache - " + e);
                } catch (IllegalStateException e) {
                    Debug.e(getClass().getSimpleName(), "readCache - " + e);
                } finally {
                    if (!closeStream) {
                        StreamUtils.close(inputStream);
                    }
                }
            }
        }

        if (fileDescriptor != null) {
            try {
                // The response class needs an accessible no-argument constructor; otherwise the
                // reflection exception is logged and false is returned.
                TResponse response = pRequest.getResponseClass().newInstance();
                response.onParseContent(mJsonFactory, fileDescriptor);
                pOnCachedListener.onCached(response.getContent());
                StreamUtils.close(inputStream);
                return true;
            } catch (IOException e) {
                Debug.e(getClass().getSimpleName(), "readCache - " + e);
            } catch (InstantiationException e) {
                Debug.e(getClass().getSimpleName(), "readCache - " + e);
            } catch (IllegalAccessException e) {
                Debug.e(getClass().getSimpleName(), "readCache - " + e);
            }
        }

        // Reached on a miss or a failed parse, and closes whatever stream was opened.
        StreamUtils.close(inputStream);
        return false;
    }

    /**
     * Writes pResponse as the entry's single value under the request's key, and returns true only
     * after a successful commit.
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> boolean saveCache(IZhihuRequest<TResponse> pRequest, String pResponse) {
        boolean saved = false;
        String key = hashKeyForDisk(pRequest);
        synchronized (mHttpDiskCacheLock) {
            // Wait for disk cache to initialize
            while (mHttpDiskCacheStarting) {
                try {
                    mHttpDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }

            if (mHttpDiskCache != null) {
                try {
                    DiskLruCache.Editor editor = mHttpDiskCache.edit(key);
                    // Without an editor nothing is written and false is returned.
                    if (editor == null) {
                        return saved;
                    }
                    try {
                        // getBytes encodes the text with the platform default charset.
                        StreamUtils.copy(new ByteArrayInputStream(pResponse.getBytes()), editor.newOutputStream(DISK_CACHE_INDEX));
                        editor.commit();
                    } catch (IOException e) {
                        // Aborting discards the partial write, so a half-copied value is never
                        // committed.
                        editor.abort();
                        return saved;
                    }
                    saved = true;
                } catch (IOException e) {
                    Debug.e(getClass().getSimpleName(), "saveCache - " + e);
                } catch (IllegalStateException e) {
                    Debug.e(getClass().getSimpleName(), "saveCache - " + e);
                }
            }
        }

        return saved;
    }

    /**
     * clearCache, flushCache and closeCache only post a CacheAsyncTask and return at once; the
     * matching Internal method does the work on the background thread.
     */
    public void clearCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    public void flushCache() {
        new CacheAsyncTask().execute(MESSAGE_FLUSH);
    }

    public void closeCache() {
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }

    // Creates the cache directory, opens the disk cache if there's enough usable space
    // and wakes up any threads waiting for the cache to become ready
    private void initDiskCacheInternal() {
        if (!mHttpCacheDir.exists()) {
            mHttpCacheDir.mkdirs();
        }

        synchronized (mHttpDiskCacheLock) {
            // Set up disk cache
            if (FileUtils.getUsableSpace(mHttpCacheDir) > HTTP_CACHE_SIZE) {
                try {
                    mHttpDiskCache = DiskLruCache.open(mHttpCacheDir, 1, 1, HTTP_CACHE_SIZE);
                    Debug.d(getClass().getSimpleName(), "HTTP cache initialized");
                } catch (IOException e) {
                    mHttpDiskCache = null;
                }
            }
            // The flag is cleared and all waiters are woken in every outcome; otherwise isCached,
            // readCache and saveCache callers would stay blocked forever.
            mHttpDiskCacheStarting = false;
            mHttpDiskCacheLock.notifyAll();
        }
    }

    /**
     * Deletes the cache files and reopens an empty cache in the same directory while holding the
     * lock; the nested synchronized in initDiskCacheInternal is on the same monitor, so it
     * re-enters. Does nothing if the cache is closed or was never opened.
     */
    protected void clearCacheInternal() {
        synchronized (mHttpDiskCacheLock) {
            if (mHttpDiskCache != null && !mHttpDiskCache.isClosed()) {
                try {
                    mHttpDiskCache.delete();
                    Debug.d(getClass().getSimpleName(), "HTTP cache cleared");
                } catch (IOException e) {
                    Debug.e(getClass().getSimpleName(), "clearCacheInternal - " + e);
                }
                mHttpDiskCache = null;
                mHttpDiskCacheStarting = true;
                initDiskCacheInternal();
            }
        }
    }

    protected void flushCacheInternal() {
        synchronized (mHttpDiskCacheLock) {
            if (mHttpDiskCache != null) {
                try {
                    mHttpDiskCache.flush();
                    Debug.d(getClass().getSimpleName(), "HTTP cache flushed");
                } catch (IOException e) {
                    Debug.e(getClass().getSimpleName(), "flushCacheInternal - " + e);
                }
            }
        }
    }

    /**
     * Setting the field to null after closing makes later reads and saves act as misses, and
     * clearCacheInternal then skips it, so nothing reopens the cache.
     */
    protected void closeCacheInternal() {
        synchronized (mHttpDiskCacheLock) {
            if (mHttpDiskCache != null) {
                try {
                    if (!mHttpDiskCache.isClosed()) {
                        mHttpDiskCache.close();
                        mHttpDiskCache = null;
                        Debug.d(getClass().getSimpleName(), "HTTP cache closed");
                    }
                } catch (IOException e) {
                    Debug.e(getClass().getSimpleName(), "closeCacheInternal - " + e);
                }
            }
        }
    }

    // Hashes the request's method, URL and params into a key suitable for using as a
    // disk filename
    private String hashKeyForDisk(IZhihuRequest<?> pRequest) {
        String cacheKey;
        ZhihuHashMap requestParams = pRequest.getParams();
        // Requests with equal method, URL and param text always produce the same string, so each
        // request maps to one entry; a request with no params hashes method plus URL alone.
        String key = pRequest.getHttpMethod() + pRequest.getApiUrl() + (requestParams != null ? requestParams.toString() : "");

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = StringUtils.bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is the string's hashCode in decimal, possibly with a leading minus
            // sign, and it collides more easily than an MD5 digest.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Runs one cache operation per task, chosen by the Integer code in the first parameter; any
     * code other than the four known ones does nothing.
     */
    protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... pParams) {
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
