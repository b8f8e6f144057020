package com.lorrono.lorrono.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Once the zoom screen's image is loaded: keeps it for saving and makes the view zoomable, taps
 * going to the screen.
 */
class ZoomImageLoadListener extends SimpleImageLoadingListener {

    private final ZoomImageActivity mActivity;

    ZoomImageLoadListener(ZoomImageActivity pActivity) {
        mActivity = pActivity;
    }

    @Override
    public void onLoadingComplete(String pImageUri, View pView, Bitmap pLoadedImage) {
        mActivity.drawable = new BitmapDrawable(mActivity.getResources(), pLoadedImage);
        if (mActivity.attacher != null) {
            mActivity.attacher.cleanup();
        }
        mActivity.attacher = new PhotoViewAttacher(mActivity.imageView);
        mActivity.attacher.setOnViewTapListener(mActivity);
    }
}
