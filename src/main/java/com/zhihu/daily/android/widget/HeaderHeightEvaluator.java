package com.zhihu.daily.android.widget;

import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.internal.nineoldandroids.animation.TypeEvaluator;

/**
 * Springs a pulled header back: each animation step sets the header's height between the start
 * and end heights and reports it to the view.
 */
class HeaderHeightEvaluator implements TypeEvaluator<Integer> {

    private final View mHeader;
    private final PullHeader mPullHeader;

    HeaderHeightEvaluator(View pHeader, PullHeader pPullHeader) {
        mHeader = pHeader;
        mPullHeader = pPullHeader;
    }

    @Override
    public Integer evaluate(float pFraction, Integer pStart, Integer pEnd) {
        int height = (int) (pStart + pFraction * (pEnd - pStart));
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
        mPullHeader.onPullProgress(height);
        return height;
    }
}
