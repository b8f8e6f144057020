/*
 * When an animation ends, makes share item 0 visible, plus item 4 when index is at least 5 and
 * item 4 is not GONE. These are the two items ShareAnimStarter animates with firstSet. It also
 * clears the static animationEnabled flag and logs the new value.
 */
package com.custom.android.widget;

import android.view.View;
import android.view.animation.Animation;

import com.lorrono.baozoudaily.utils.log.MLog;

class ShareAnimEndPairA implements Animation.AnimationListener {
    final CustomShareDialogView view;
    final int index;
    ShareAnimEndPairA(CustomShareDialogView view,int index){
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: index 6 with item 4 visible shows items 0 and 4; index 4 shows only item 0.
        if(index >= 5 && view.getChildAt(4).getVisibility() != View.GONE){
            view.getChildAt(0).setVisibility(View.VISIBLE);
            view.getChildAt(4).setVisibility(View.VISIBLE);
        } else {
            view.getChildAt(0).setVisibility(View.VISIBLE);
        }
        CustomShareDialogView.animationEnabled = false;
        MLog.i("anim", "startAnimation:" + CustomShareDialogView.animationEnabled);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
