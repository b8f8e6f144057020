package com.lorrono.lorrono.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows the loaded GIF bytes in the GIF screen's GIF view.
 */
class ImageLoadHandler extends Handler {

    private final GifViewActivity mActivity;

    ImageLoadHandler(GifViewActivity pActivity) {
        super(Looper.getMainLooper());
        mActivity = pActivity;
    }

    @Override
    public void handleMessage(Message pMessage) {
        mActivity.gifView.loadGif(mActivity.imageBytes);
        mActivity.gifView.setVisibility(View.VISIBLE);
        mActivity.imageView.setVisibility(View.GONE);
        mActivity.loadingContainer.setVisibility(View.GONE);
    }
}
