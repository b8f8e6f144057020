package com.lorrono.lorrono.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The GIF screen's image load: a GIF (by its file signature) goes to the GIF view through the
 * screen's handler, anything else is shown as a still image.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    private final GifViewActivity mActivity;
    private final String mUrl;

    ImageLoadListener(GifViewActivity pActivity, String pUrl) {
        mActivity = pActivity;
        mUrl = pUrl;
    }

    @Override
    public void onLoadingComplete(String pImageUri, View pView, Bitmap pLoadedImage) {
        File file = ImageLoader.getInstance().getDiscCache().get(mUrl);
        mActivity.imageBytes = file != null && file.exists() ? read(file) : null;
        byte[] bytes = mActivity.imageBytes;
        if (bytes != null && bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            mActivity.handler.sendEmptyMessage(0);
        } else {
            mActivity.imageView.setImageBitmap(pLoadedImage);
            mActivity.imageView.setVisibility(View.VISIBLE);
            mActivity.gifView.setVisibility(View.GONE);
            mActivity.loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingFailed(String pImageUri, View pView, FailReason pFailReason) {
        mActivity.loadingContainer.setVisibility(View.GONE);
        Toast.makeText(mActivity, "图片加载失败", Toast.LENGTH_SHORT).show();
    }

    private static byte[] read(File pFile) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(pFile);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
