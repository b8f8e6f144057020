/*
 * Animator listener that runs when a ripple animation ends, resets the ripple unless told to keep
 * it, runs an optional caller action and releases the target view's pressed state.
 */
package com.custom.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleAnimatorListener extends AnimatorListenerAdapter {
    final RippleView rippleView;
    final Runnable endAction;

    RippleAnimatorListener(final RippleView rippleView, final Runnable endAction) {
        super();
        this.rippleView = rippleView;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Radius 0 and defaultAlpha put the view back to its idle look before the next ripple.
        if (!rippleView.keepRipple) {
            rippleView.setRadius(0.0f);
            rippleView.setRippleAlpha(rippleView.defaultAlpha);
        }
        // Needs both a non-null action and the runEndAction flag.
        if (this.endAction != null && rippleView.runEndAction) {
            this.endAction.run();
        }
        // Runs on every end, whatever the flags above.
        rippleView.targetView.setPressed(false);
    }
}
