/*
 * When an animation ends, reveals share item 2, and item 6 too when index is at least 7 and item 6
 * is not GONE. Items 2 and 6 are the pair ShareAnimStarter animates with thirdSet.
 */
package com.custom.android.widget;

import android.view.View;
import android.view.animation.Animation;

class ShareAnimEndPairC implements Animation.AnimationListener{
    final CustomShareDialogView view;
    final int index;
    ShareAnimEndPairC(CustomShareDialogView view, int index){
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: index 6 shows only item 2, whatever item 6's state.
        if(index >= 7 && view.getChildAt(6).getVisibility() != View.GONE){
            view.getChildAt(2).setVisibility(View.VISIBLE);
            view.getChildAt(6).setVisibility(View.VISIBLE);
        }else{
            view.getChildAt(2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
