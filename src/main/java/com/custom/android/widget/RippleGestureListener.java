/*
 * Gesture callbacks that forward a long press on a RippleView to its target view and clear the
 * long-press flag at the start of each touch.
 */
package com.custom.android.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RippleView rippleView;

    RippleGestureListener(final RippleView rippleView) {
        super();
        this.rippleView = rippleView;
    }

    @Override
    public void onLongPress(final MotionEvent motionEvent) {
        // Records whether the target's long-click handling reported the event as consumed.
        rippleView.longPressHandled = rippleView.targetView.performLongClick();
        if (rippleView.longPressHandled) {
            if (rippleView.longPressEnabled) {
                // A null end action means no extra action runs when this ripple finishes.
                rippleView.startRipple(null);
            }
            rippleView.finishPress();
        }
    }

    @Override
    public boolean onDown(final MotionEvent motionEvent) {
        // Cleared on each new down, so an earlier long press does not carry over into this
        // gesture.
        rippleView.longPressHandled = false;
        return super.onDown(motionEvent);
    }
}
