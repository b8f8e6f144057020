/*
 * When the image loader reports a face image finished, passes that URI and the holder's gifImage
 * view to adapter.outer.loadGif, then calls the base listener. The loaded bitmap is only handed on
 * to the base class.
 */
package com.custom.android.widget;

import android.graphics.Bitmap;
import android.view.View;

class FaceImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final CustomPublishFaceView.FaceAdapter.FaceViewHolder holder;
    final CustomPublishFaceView.FaceAdapter adapter;
    FaceImageLoadListener(CustomPublishFaceView.FaceAdapter adapter, CustomPublishFaceView.FaceAdapter.FaceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        adapter.outer.loadGif(holder.gifImage, imageUri);
        super.onLoadingComplete(imageUri, view, loadedBitmap);
    }
}
