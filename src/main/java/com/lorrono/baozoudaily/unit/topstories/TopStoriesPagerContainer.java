package com.lorrono.baozoudaily.unit.topstories;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the ViewPager that the layout places as its first child.
 */
public class TopStoriesPagerContainer extends FrameLayout {

    private ViewPager mPager;

    public TopStoriesPagerContainer(Context context) {
        super(context);
    }

    public TopStoriesPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return mPager;
    }
}
