/*
 * Mirrors offline download progress onto a MenuProviderOffline's views, swapping its offline icon
 * for a percentage label while a download is under way.
 */
package com.custom.android.widget;

import android.view.View;

import com.lorrono.baozoudaily.DailyApplication;

/**
 * 监听离线下载进度变化的listener
 * <p/>
 * 实现了OfflineProgressChange接口
 */
class OfflineProgressListener implements DailyApplication.OfflineProgressChange {

	final MenuProviderOffline provider;

	OfflineProgressListener(MenuProviderOffline provider) {
		this.provider = provider;
	}

	@Override
	public void onchange(int value) {
		// The provider's views can still be null before it has built them; progress reports that
		// arrive then are dropped.
		if (provider.progressLayout == null || provider.offlineIcon == null || provider.progressText == null) {
			return;
		}
		// Example: 45 shows the progress layout with "45%" and hides the icon; 100 or -1 hides the
		// progress and restores the icon, leaving the old text in the hidden label.
		if (value != 100 && value != -1) {
			provider.progressLayout.setVisibility(View.VISIBLE);
			provider.offlineIcon.setVisibility(View.GONE);
			provider.progressText.setText(value + "%");
		} else {
			provider.progressLayout.setVisibility(View.GONE);
			provider.offlineIcon.setVisibility(View.VISIBLE);
		}
	}

}
