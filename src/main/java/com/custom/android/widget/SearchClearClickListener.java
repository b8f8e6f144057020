/*
 * Empties a MenuProviderSearchAction's search field when its clear control is tapped, writing
 * straight into the provider's searchInput.
 */
package com.custom.android.widget;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击搜索清除按钮 触发事件
 * 
 */
class SearchClearClickListener implements OnClickListener {

	final MenuProviderSearchAction provider;

	SearchClearClickListener(MenuProviderSearchAction provider) {
		this.provider = provider;
	}

	@Override
	public void onClick(View v) {
		provider.searchInput.setText("");
	}

}
