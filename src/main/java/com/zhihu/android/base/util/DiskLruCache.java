package com.zhihu.android.base.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The library's disk LRU cache, kept in this package for its callers and backed by
 * com.jakewharton:disklrucache. Keys must match [a-z0-9_-]{1,64}.
 */
public final class DiskLruCache {

    private final com.jakewharton.disklrucache.DiskLruCache mCache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache pCache) {
        mCache = pCache;
    }

    public static DiskLruCache open(File pDirectory, int pAppVersion, int pValueCount, long pMaxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(pDirectory, pAppVersion, pValueCount, pMaxSize));
    }

    /**
     * Null when there is no readable entry under the key.
     */
    public Snapshot get(String pKey) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = mCache.get(pKey);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /**
     * Null when another edit of the key is in progress.
     */
    public Editor edit(String pKey) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = mCache.edit(pKey);
        return editor == null ? null : new Editor(editor);
    }

    public boolean isClosed() {
        return mCache.isClosed();
    }

    public void flush() throws IOException {
        mCache.flush();
    }

    public void close() throws IOException {
        mCache.close();
    }

    /**
     * Closes the cache and deletes all its files.
     */
    public void delete() throws IOException {
        mCache.delete();
    }

    public static final class Snapshot {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot mSnapshot;

        private Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot pSnapshot) {
            mSnapshot = pSnapshot;
        }

        /**
         * A FileInputStream on the value's file.
         */
        public InputStream getInputStream(int pIndex) {
            return mSnapshot.getInputStream(pIndex);
        }
    }

    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor mEditor;

        private Editor(com.jakewharton.disklrucache.DiskLruCache.Editor pEditor) {
            mEditor = pEditor;
        }

        public OutputStream newOutputStream(int pIndex) throws IOException {
            return mEditor.newOutputStream(pIndex);
        }

        public void commit() throws IOException {
            mEditor.commit();
        }

        public void abort() throws IOException {
            mEditor.abort();
        }
    }
}
