package com.lorrono.baozoudaily.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers. */
public class BitmapUtil {

    /** Scales a picture down until its JPEG is at most 32 KB, the size share targets accept. */
    public static Bitmap imageZoom(Bitmap bitmap) {
        double maxSize = 32;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        double size = out.toByteArray().length / 1024.0;
        if (size <= maxSize) {
            return bitmap;
        }
        double scale = Math.sqrt(size / maxSize);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)), Math.max(1, (int) (bitmap.getHeight() / scale)), true);
    }
}
