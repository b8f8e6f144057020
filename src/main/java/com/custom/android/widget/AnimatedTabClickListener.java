package com.custom.android.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Tab click of TabStripHorizontalWithAnimation: slides the indicator under the tab, selects it,
 * then tells the adapter (which reads the new current position).
 */
class AnimatedTabClickListener implements View.OnClickListener {

    final TabStripHorizontalWithAnimation tabStrip;
    final int position;

    AnimatedTabClickListener(TabStripHorizontalWithAnimation tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ValueAnimator animator = ValueAnimator.ofInt(tabStrip.offset, position * v.getWidth());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tabStrip.offset = (Integer) animation.getAnimatedValue();
                tabStrip.requestLayout();
            }
        });
        animator.start();
        tabStrip.setCurrentPosition(position);
        tabStrip.adapter.onClick(position);
    }
}
