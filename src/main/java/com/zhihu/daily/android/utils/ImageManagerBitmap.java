/*
 * Downloads images into a file cache on storage and decodes them into Bitmaps, reached through a
 * lazily created shared instance. loadImageFromUrl checks for the cached file, downloads it
 * through FileHelper when absent, then decodes it from disk at the requested width.
 */
package com.zhihu.daily.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageManagerBitmap {
    public Map<String, MySoftRef> imageCache = new HashMap<String, MySoftRef>();
    private static ImageManagerBitmap loader;
    private ReferenceQueue<Bitmap> referenceQueue;
    private static String fileName = "image";
    public static final String SUFFIX = ".bm";

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ImageManagerBitmap getInstance() {
        if (loader == null)
            loader = new ImageManagerBitmap();
        return loader;
    }

    /**
     * Builds <external storage root>/ribao/image when external storage is mounted, otherwise the
     * same subpath under the app's files directory from getFileStreamPath("").
     */
    public static String getDire(Context mContext) {
        StringBuffer sb = new StringBuffer();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sb.append(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
        } else {
            sb.append(mContext.getFileStreamPath("").getAbsolutePath());

        }
        sb.append(File.separator).append("ribao").append(File.separator)
                .append(fileName);
        return sb.toString();
    }

    public Bitmap loadImageFromUrl(String url, String path, String filename, int width) {
        try {
            Bitmap bitm = null;
            FileHelper fh = new FileHelper();
            // Existence is checked for filename plus the .bm suffix, and the decode below reads
            // that same path, while downFile receives the name without the suffix.
            if (!fh.isFileExist(filename + SUFFIX, path)) {
                fh.creatSDDir(path);
                // A failed download is only logged; decoding still proceeds, and its result
                // depends on what is on disk.
                try {
                    fh.downFile(url, path, ("" + filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                bitm = FileHelper.decodeSampledBitmapFromDescriptor(path + File.separator + filename + SUFFIX, width);
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                System.gc();
            }
            return bitm;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void cleanCache() {
        MySoftRef ref = null;
        while ((ref = (MySoftRef) referenceQueue.poll()) != null) {
            imageCache.remove(ref._key);
        }
    }

    /**
     * A soft reference that remembers its cache key, so once the collector clears it and enqueues
     * it, cleanCache can remove the matching map entry.
     */
    class MySoftRef extends SoftReference<Bitmap> {
        private String _key = "";
        public MySoftRef(Bitmap bmp, ReferenceQueue<Bitmap> q, String key) {
            super(bmp, q);
            _key = key;
        }
    }
}
