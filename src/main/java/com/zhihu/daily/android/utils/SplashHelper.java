/*
 * Keeps one splash image in a fixed file inside an external-storage folder, and keeps a splash
 * caption in the default SharedPreferences. downloadAndSaveSplash fetches an image over HTTP,
 * writes it as PNG through saveSplash and records its URL so the same URL is not fetched again;
 * getLastSplash decodes that file for display, and delete removes it. getSplashText falls back to
 * a bundled string resource when no caption is stored.
 */
package com.zhihu.daily.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorrono.lorrono.android.R;
import com.zhihu.android.base.util.FileUtils;
import com.zhihu.android.base.util.StreamUtils;
import com.zhihu.android.base.util.debug.Debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashHelper {

    private static final String KEY_PREFERENCES_SPLASH_TEXT = "preferences_splash_text";
    /**
     * Holds the URL of the last image saved successfully. downloadAndSaveSplash compares against
     * it to skip repeat downloads.
     */
    private static final String KEY_PREFERENCES_SPLASH_IMAGE = "preferences_splash_image";

    private static final String SPLASH_PATH = "splash";
    private static final String SPLASH_FILE_NAME = "splash";

    /**
     * Creates the folder as a side effect. Returns null when the file is missing or cannot be
     * decoded; an OutOfMemoryError during decoding is caught, a garbage collection is requested
     * and null is returned.
     */
    public static Bitmap getLastSplash(Context pContext) {
        final String splashsPath = FileUtils.getAbsolutePathOnExternalStorage(pContext, SPLASH_PATH);
        final File path = new File(splashsPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        final File drawableFile = new File(path, SPLASH_FILE_NAME);

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(drawableFile.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            System.gc();
        }

        return bitmap;
    }

    public static String getSplashText(Context pContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        String text = preferences.getString(KEY_PREFERENCES_SPLASH_TEXT, "");
        // An empty stored caption counts as none, so saving "" through setSplashText brings back
        // the resource default.
        if (TextUtils.isEmpty(text)) {
            text = pContext.getString(R.string.splash_text);
        }
        return text;
    }

    public static void setSplashText(Context pContext, String pText) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PREFERENCES_SPLASH_TEXT, pText);
        editor.commit();
    }

    /**
     * Returns false when there is no splash file to delete. The folder is created first, as in the
     * other methods.
     */
    public static boolean delete(Context pContext) {
        final String splashsPath = FileUtils.getAbsolutePathOnExternalStorage(pContext, SPLASH_PATH);
        final File path = new File(splashsPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        final File drawableFile = new File(path, SPLASH_FILE_NAME);
        return drawableFile.delete();
    }

    public static boolean downloadAndSaveSplash(Context pContext, String pUrl) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(pContext);
        String lastUrl = preferences.getString(KEY_PREFERENCES_SPLASH_IMAGE, "");
        // If the URL matches the last successful save, the method reports success without touching
        // the network.
        if (lastUrl.equals(pUrl)) {
            return true;
        } else {
            // Before Froyo, HTTP keep-alive is switched off for the whole process before the
            // request is made.
            if (!com.zhihu.android.base.util.system.SystemUtils.SDK_VERSION_FROYO_OR_LATER) {
                System.setProperty("http.keepAlive", "false");
            }
            try {
                final HttpClient httpClient = new DefaultHttpClient();

                final HttpGet httpGet = new HttpGet(pUrl);

                final HttpResponse httpResponse = httpClient.execute(httpGet);
                final HttpEntity httpEntity = httpResponse.getEntity();

                // A response with no body carries no image, so the method returns false.
                if (httpEntity == null) {
                    return false;
                }

                final Bitmap bmp = BitmapFactory.decodeStream(httpEntity
                        .getContent());

                // A body that does not decode as a bitmap falls through to the final false, as do
                // caught I/O, illegal-state and out-of-memory errors.
                if (bmp != null) {
                    boolean saveSuccessfully = saveSplash(pContext, bmp);

                    // The URL is stored only after the file is written, so a failed save is tried
                    // again on the next call with the same URL.
                    if (saveSuccessfully) {
                        preferences.edit()
                                .putString(KEY_PREFERENCES_SPLASH_IMAGE, pUrl)
                                .commit();
                    }

                    return saveSuccessfully;
                }

            } catch (IllegalStateException e) {
                Debug.e("Error in saveSplash - ", e);
            } catch (IOException e) {
                Debug.e("Error in saveSplash - ", e);
            } catch (OutOfMemoryError e) {
                Debug.e("Error in saveSplash - ", e);
            }

        }

        return false;
    }

    /**
     * Overwrites the single splash file at full PNG quality and then recycles the bitmap, so
     * callers must not use it afterwards. Returns false if the file cannot be opened or compress
     * fails.
     */
    private static boolean saveSplash(Context pContext, Bitmap pBitmap) {
        final String splashsPath = FileUtils.getAbsolutePathOnExternalStorage(pContext, SPLASH_PATH);
        final File path = new File(splashsPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        final File drawableFile = new File(path, SPLASH_FILE_NAME);

        try {
            final OutputStream outputStream = new FileOutputStream(drawableFile);
            boolean compressSuccessfully = pBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            StreamUtils.close(outputStream);
            pBitmap.recycle();
            return compressSuccessfully;
        } catch (FileNotFoundException e) {
            Debug.e(e);
            e.printStackTrace();
        }

        return false;
    }

}
