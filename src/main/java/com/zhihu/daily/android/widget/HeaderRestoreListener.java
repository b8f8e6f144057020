package com.zhihu.daily.android.widget;

import android.view.ViewGroup;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;

/**
 * Ends a header spring-back: the view reports the header's final height (its minimum, so the pull
 * listener hears 0).
 */
class HeaderRestoreListener implements Animator.AnimatorListener {

    private final PullHeaderListView mListView;
    private final ViewGroup.LayoutParams mParams;

    HeaderRestoreListener(PullHeaderListView pListView, ViewGroup.LayoutParams pParams) {
        mListView = pListView;
        mParams = pParams;
    }

    @Override
    public void onAnimationStart(Animator pAnimation) {
    }

    @Override
    public void onAnimationEnd(Animator pAnimation) {
        mListView.onPullProgress(mParams.height);
    }

    @Override
    public void onAnimationCancel(Animator pAnimation) {
    }

    @Override
    public void onAnimationRepeat(Animator pAnimation) {
    }
}
