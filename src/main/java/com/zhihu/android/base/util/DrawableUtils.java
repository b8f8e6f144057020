/*
 * Converts a Drawable to a Bitmap and saves it as a PNG file in a given directory, creating the
 * directory first if needed. saveDrawable gets its pixels from toBitmap and returns the success
 * flag from Bitmap.compress.
 */
package com.zhihu.android.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zhihu.android.base.util.debug.Debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DrawableUtils {

    /**
     * Yields false when the file cannot be opened; that exception is logged, not thrown.
     */
    public static boolean saveDrawable(Drawable drawable, String directory, String name) {
        // Ensure directory exists
        File directoryFile = new File(directory);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        File file = new File(directoryFile, name);
        boolean isSuccess = false;
        try {
            OutputStream outputStream = new FileOutputStream(file);
            Bitmap bitmap = toBitmap(drawable);
            isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            StreamUtils.close(outputStream);
        } catch (FileNotFoundException e) {
            Debug.e(e);
        }
        return isSuccess;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            // Other drawables are drawn at their intrinsic size, which must be positive for
            // createBitmap to accept it.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Sets the drawable's own bounds to cover the whole bitmap before drawing into it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
