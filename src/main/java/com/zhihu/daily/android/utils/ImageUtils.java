package com.zhihu.daily.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions for sharing and the image viewer.
 */
public class ImageUtils {

    public static Bitmap drawableToBitmap(Drawable pDrawable) {
        if (pDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) pDrawable).getBitmap();
        }
        int width = Math.max(1, pDrawable.getIntrinsicWidth());
        int height = Math.max(1, pDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pDrawable.setBounds(0, 0, width, height);
        pDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * PNG bytes of the bitmap; with pRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap pBitmap, boolean pRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (pRecycle) {
            pBitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Saves the bitmap to the media store and gives its content address (null if it can't).
     */
    public static Uri getImageUri(Context pContext, Bitmap pBitmap) {
        String path = MediaStore.Images.Media.insertImage(pContext.getContentResolver(), pBitmap, "share", null);
        return path == null ? null : Uri.parse(path);
    }

    public static Drawable bitmapToDrawable(Context pContext, Bitmap pBitmap) {
        return new BitmapDrawable(pContext.getResources(), pBitmap);
    }
}
