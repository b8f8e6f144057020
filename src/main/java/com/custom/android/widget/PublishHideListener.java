package com.custom.android.widget;

import android.view.View;
import android.view.animation.Animation;

class PublishHideListener implements Animation.AnimationListener {
    final MainPublishView view;
    PublishHideListener(MainPublishView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Hides the panel only after the hide animation ends, so the animation is still seen.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
