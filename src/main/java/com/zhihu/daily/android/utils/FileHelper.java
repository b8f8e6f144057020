package com.zhihu.daily.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files of the face image cache (ImageManagerBitmap): a downloaded image is kept as
 * name + ImageManagerBitmap.SUFFIX in its folder.
 */
public class FileHelper {

    public boolean isFileExist(String pName, String pDir) {
        return new File(pDir, pName).exists();
    }

    public File creatSDDir(String pDir) {
        File dir = new File(pDir);
        dir.mkdirs();
        return dir;
    }

    public void downFile(String pUrl, String pDir, String pName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(pUrl).openConnection();
        File target = new File(pDir, pName + ImageManagerBitmap.SUFFIX);
        File part = new File(pDir, pName + ImageManagerBitmap.SUFFIX + ".part");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot keep " + target);
        }
    }

    /**
     * Decodes the file scaled down by a power of two while it stays at least pWidth wide.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(String pPath, int pWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pPath, options);
        int sample = 1;
        while (pWidth > 0 && options.outWidth / (sample * 2) >= pWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(pPath, options);
    }
}
