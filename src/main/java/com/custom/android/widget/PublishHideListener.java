package com.custom.android.widget;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.lorrono.baozoudaily.unit.publish.ArticlePublishActivity;
import com.lorrono.baozoudaily.unit.publish.LinkPublishActivity;

class PublishHideListener implements Animation.AnimationListener {
    final MainPublishView view;
    PublishHideListener(MainPublishView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Hides the panel only after the hide animation ends, so the animation is still seen; then
     * opens the screen of the choice made (10 the article editor, 11 the link form) and clears it,
     * so a panel closed without a choice opens nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if (view.publishType == 10) {
            view.getContext().startActivity(new Intent(view.getContext(), ArticlePublishActivity.class));
        } else if (view.publishType == 11) {
            view.getContext().startActivity(new Intent(view.getContext(), LinkPublishActivity.class));
        }
        view.publishType = 0;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
