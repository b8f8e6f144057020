package com.zhihu.android.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * A folder under the external cache when external storage is mounted, else under the internal
     * cache.
     */
    public static File getDiskCacheDir(Context pContext, String pUniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = pContext.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = pContext.getCacheDir();
        }
        return new File(cacheDir, pUniqueName);
    }

    public static long getUsableSpace(File pPath) {
        return pPath.getUsableSpace();
    }

    /**
     * The path of a folder under the app's external files folder, or under its internal files
     * folder when there is no external storage.
     */
    public static String getAbsolutePathOnExternalStorage(Context pContext, String pPath) {
        File dir = pContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = pContext.getFilesDir();
        }
        return new File(dir, pPath).getAbsolutePath();
    }
}
