/*
 * Shows a MenuProviderSearchAction's clear control while its search text is non-empty and hides it
 * when empty, reacting in onTextChanged; the other two callbacks do nothing.
 */
package com.custom.android.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框文字监听 用于改变ClearView显隐显示
 * 
 */
class SearchTextWatcher implements TextWatcher {

	final MenuProviderSearchAction provider;

	SearchTextWatcher(MenuProviderSearchAction provider) {
		this.provider = provider;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Null text counts as empty and hides the clear control.
		if (s != null && s.length() > 0) {
			provider.clearLayout.setVisibility(View.VISIBLE);
		} else {
			provider.clearLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
