/*
 * Moves a PagerSlidingTabStrip's pager to the page index fixed when this listener was built, so
 * each tab needs its own instance.
 */
package com.custom.android.widget;

import android.view.View;

/**
 * 可滚动Tab页点击时触发:在这里为滚动至指定Item
 * <p/>
 * 由构造参数注入
 * 
 */
class TabClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip tabStrip;

	final int position;

	TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
		this.tabStrip = tabStrip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		tabStrip.pager.setCurrentItem(position);
	}

}
