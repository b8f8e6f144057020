/*
 * Shows the recommendation page's top-right menu with up to three rows: refresh, open in browser
 * and settings. The constructor inflates and configures the popup, hides the refresh row when it
 * is not wanted, wires the rows to this object and applies night-mode colors from
 * ConfigurationManager. Refresh and browser taps go to optional listeners set after construction,
 * while a settings tap launches SettingsActivity from the owning activity. toggleAtCorner shows or
 * hides the menu, and every handled tap closes it.
 */
package com.custom.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;

/**
 * 推荐页右上角的PopupWindow
 * 
 * 一共为三个TextView
 * 
 */
public class RecommendPopup extends PopupWindow implements OnClickListener {

	private AbstractActivity activity;

	private View menuView;

	private View rootView;

	private TextView refreshView;

	private TextView browserView;

	private TextView settingsView;

	/**
	 * Optional and set through setRefreshListener; a refresh tap with none set only closes the
	 * menu.
	 */
	private OnRefreshListener refreshListener;

	private OnBrowserOpenedListener browserListener;

	public RecommendPopup(AbstractActivity activity, boolean needRefresh) {
		super();
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.menu_pop_recommend, null);
		setContentView(menuView);
		setWidth(DisplayUtils.dpToPixel(activity, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.menu_pop_anim);
		refreshView = (TextView) menuView.findViewById(R.id.menu_refresh);
		// GONE rather than INVISIBLE so the hidden row takes no space; it keeps its click listener
		// but cannot be tapped while gone.
		if (!needRefresh) {
			refreshView.setVisibility(View.GONE);
		}
		refreshView.setOnClickListener(this);
		browserView = (TextView) menuView.findViewById(R.id.menu_browser_opened);
		browserView.setOnClickListener(this);
		settingsView = (TextView) menuView.findViewById(R.id.menu_settings);
		settingsView.setOnClickListener(this);
		rootView = menuView.findViewById(R.id.menu_pop_root_view);

		// All rows and rootView are looked up above, as applyNightMode dereferences them.
		final boolean nightMode = ConfigurationManager.isDarkModeSwitchOpened(activity);
		applyNightMode(nightMode);
	}

	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setBrowserListener(OnBrowserOpenedListener browserListener) {
		this.browserListener = browserListener;
	}

	/** 切换显示状态 */
	public void toggleAtCorner(final View anchor) {
		if (!isShowing()) {
			// The anchor only supplies the window; placement is 30 dp down from that window's
			// top-right corner.
			showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, DisplayUtils.dpToPixel(activity, 30));
		} else {
			dismiss();
		}
	}

	/**
	 * 夜间模式
	 */
	public void applyNightMode(final boolean mode) {
		if (mode) {
			rootView.setBackgroundResource(R.drawable.menu_pop_night_bg);
			refreshView.setTextColor(0xb3ffffff);
			browserView.setTextColor(0xb3ffffff);
			settingsView.setTextColor(0xb3ffffff);
		} else {
			rootView.setBackgroundResource(R.drawable.menu_pop_bg);
			refreshView.setTextColor(0xde000000);
			browserView.setTextColor(0xde000000);
			settingsView.setTextColor(0xde000000);
		}
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by view identity against the stored fields, so a click from any other
		// view does nothing, not even dismiss.
		if (v == settingsView) {
			// An explicit intent started from the owning activity; the popup closes afterward if
			// still showing.
			Intent intent = new Intent();
			intent.setClass(activity, SettingsActivity.class);
			activity.startActivity(intent);
			if (isShowing()) {
				dismiss();
			}
		} else if (v == browserView) {
			if (browserListener != null) {
				browserListener.browserOpened();
			}
			if (isShowing()) {
				dismiss();
			}
		} else if (v == refreshView) {
			if (refreshListener != null) {
				refreshListener.refresh();
			}
			if (isShowing()) {
				dismiss();
			}
		}
	}

	/** 刷新Callback */
	public interface OnRefreshListener {
		public void refresh();
	}

	/** 使用浏览器打开按钮Callback */
	public interface OnBrowserOpenedListener {
		public void browserOpened();
	}

}
