package com.lorrono.baozoudaily.unit.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 富文本编辑器的图片压缩和文件复制
 */
public class RichEditorBitmapUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 把大图缩到最长边不超过 1280 并以 JPEG 存入缓存目录，返回新文件路径；失败时返回空串
     */
    public static String getScaleImage(Context context, File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return "";
        }
        File out = new File(context.getCacheDir(), "scaled_" + file.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /**
     * 用文件通道把 s 复制到 t
     */
    public static void fileChannelCopy(File s, File t) {
        if (t == null) {
            return;
        }
        try (FileChannel in = new FileInputStream(s).getChannel();
             FileChannel out = new FileOutputStream(t).getChannel()) {
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
