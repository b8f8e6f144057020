/*
 * Same completion handling as the load listener: once a face image has been fetched, forwards its
 * URI and the holder's gifImage view to adapter.outer.loadGif before the base listener runs,
 * leaving the bitmap to the base class.
 */
package com.custom.android.widget;

import android.graphics.Bitmap;
import android.view.View;

class FaceImageReloadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final CustomPublishFaceView.FaceAdapter.FaceViewHolder holder;
    final CustomPublishFaceView.FaceAdapter adapter;
    FaceImageReloadListener(CustomPublishFaceView.FaceAdapter adapter, CustomPublishFaceView.FaceAdapter.FaceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        adapter.outer.loadGif(holder.gifImage, imageUri);
        super.onLoadingComplete(imageUri, view, loadedBitmap);
    }
}
