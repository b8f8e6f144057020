/*
 * When an animation ends, reveals share item 1, and item 5 too when index is at least 6 and item 5
 * is not GONE. Items 1 and 5 are the pair ShareAnimStarter animates with secondSet.
 */
package com.custom.android.widget;

import android.view.View;
import android.view.animation.Animation;

class ShareAnimEndPairB implements Animation.AnimationListener {
    final CustomShareDialogView view;
    final int index;
    ShareAnimEndPairB(CustomShareDialogView view,int index){
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: index 5 shows only item 1, whatever item 5's state.
        if(index >= 6 && view.getChildAt(5).getVisibility() != View.GONE){
            view.getChildAt(1).setVisibility(View.VISIBLE);
            view.getChildAt(5).setVisibility(View.VISIBLE);
        }else{
            view.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
