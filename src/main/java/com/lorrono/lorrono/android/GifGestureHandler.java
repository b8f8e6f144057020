package com.lorrono.lorrono.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A single tap on the GIF screen closes it.
 */
class GifGestureHandler extends GestureDetector.SimpleOnGestureListener {

    private final GifViewActivity mActivity;

    GifGestureHandler(GifViewActivity pActivity) {
        mActivity = pActivity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent pEvent) {
        mActivity.finish();
        return true;
    }
}
