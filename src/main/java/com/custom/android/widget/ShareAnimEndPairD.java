/*
 * When an animation ends, reveals share item 3, and item 7 too when index is at least 8 and item 7
 * is not GONE. Items 3 and 7 are the pair ShareAnimStarter animates with fourthSet.
 */
package com.custom.android.widget;

import android.view.View;
import android.view.animation.Animation;

class ShareAnimEndPairD implements Animation.AnimationListener{
    final CustomShareDialogView view;
    final int index;
    ShareAnimEndPairD(CustomShareDialogView view, int index){
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: index 7 shows only item 3, whatever item 7's state.
        if(index >= 8 && view.getChildAt(7).getVisibility() != View.GONE){
            view.getChildAt(3).setVisibility(View.VISIBLE);
            view.getChildAt(7).setVisibility(View.VISIBLE);
        }else{
            view.getChildAt(3).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
