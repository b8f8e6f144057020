package com.custom.android.widget;

import android.view.View;

/**
 * Tab click of TabStripVertical: selects the tab, then tells the adapter.
 */
class VerticalTabClickListener implements View.OnClickListener {

    final TabStripVertical tabStrip;
    final int position;

    VerticalTabClickListener(TabStripVertical tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.currentPosition = position;
        tabStrip.updateTabStyles();
        tabStrip.adapter.onTabClick(position);
    }
}
