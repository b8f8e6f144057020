package com.custom.android.widget;

import android.support.v4.view.ViewPager;

/**
 * Keeps TabStripHorizontalWithAnimation in step with its pager (indicator offset and selected
 * tab) and passes every event on to the caller's listener, if one was given.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final TabStripHorizontalWithAnimation tabStrip;

    PageChangeListener(TabStripHorizontalWithAnimation tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabStrip.adapter != null && tabStrip.adapter.getCount() > 0) {
            int tabWidth = tabStrip.getWidth() / tabStrip.adapter.getCount();
            tabStrip.offset = (int) ((position + positionOffset) * tabWidth);
            tabStrip.requestLayout();
        }
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.setCurrentPosition(position);
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
