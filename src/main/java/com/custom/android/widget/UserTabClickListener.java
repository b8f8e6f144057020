package com.custom.android.widget;

import android.view.View;

/**
 * Tab click of UserTabComponent: tells the adapter which tab was tapped.
 */
class UserTabClickListener implements View.OnClickListener {

    final UserTabComponent tabComponent;
    final int index;

    UserTabClickListener(UserTabComponent tabComponent, int index) {
        this.tabComponent = tabComponent;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        tabComponent.adapter.onClick(index);
    }
}
