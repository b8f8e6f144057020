package com.lorrono.lorrono.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the GIF screen's still image go to the screen's gesture detector.
 */
class ImageTouchListener implements View.OnTouchListener {

    private final GifViewActivity mActivity;

    ImageTouchListener(GifViewActivity pActivity) {
        mActivity = pActivity;
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pEvent) {
        return mActivity.gestureDetector.onTouchEvent(pEvent);
    }
}
