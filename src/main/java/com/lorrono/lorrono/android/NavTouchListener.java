package com.lorrono.lorrono.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the GIF screen's controls bar go to the screen's gesture detector.
 */
class NavTouchListener implements View.OnTouchListener {

    private final GifViewActivity mActivity;

    NavTouchListener(GifViewActivity pActivity) {
        mActivity = pActivity;
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pEvent) {
        return mActivity.gestureDetector.onTouchEvent(pEvent);
    }
}
