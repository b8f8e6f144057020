package com.custom.android.widget;

import android.view.View;

/**
 * Tab click of TabStripHorizontal: selects the tab, then tells the adapter.
 */
class HorizontalTabClickListener implements View.OnClickListener {

    final TabStripHorizontal tabStrip;
    final int position;

    HorizontalTabClickListener(TabStripHorizontal tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.setCurrentPosition(position);
        tabStrip.adapter.onTabClick(position);
    }
}
