/*
 * Reloads the default faces when the refresh animation ends, unless searchActive is set, so a
 * refresh started while search results are on screen does not fetch the default faces.
 */
package com.custom.android.widget;

import android.view.animation.Animation;

class FaceRefreshAnimListener implements Animation.AnimationListener {
    final CustomPublishFaceView view;
    FaceRefreshAnimListener(CustomPublishFaceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if( !view.searchActive ) {
            view.getFaceData();//刷新表情数据
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
