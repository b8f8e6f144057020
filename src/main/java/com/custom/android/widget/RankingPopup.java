/*
 * Shows a three-row ranking menu pinned near the top-right of the window. It sets no click
 * listeners and does not read the night-mode setting: callers fetch the rows through the getters
 * to attach their own handlers and call applyNightMode to pick colors. toggleNearAnchor opens or
 * closes the menu using either the anchor stored at construction or a view passed on each call.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.DisplayUtils;

/**
 * 排行榜PopupWindow
 * 
 * 此Popup为右上角Anchor
 * 
 */
public class RankingPopup extends PopupWindow {

	private Context context;

	/**
	 * Default view for toggleNearAnchor when null is passed; only its window matters for
	 * placement.
	 */
	private View anchor;

	private View menuView;

	private View rootView;

	private TextView todayView;

	private TextView weekView;

	private TextView monthView;

	public RankingPopup(Activity context, View anchor) {
		super();
		this.context = context;
		this.anchor = anchor;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.menu_pop_ranking_layout, null);
		setContentView(menuView);
		setWidth(DisplayUtils.dpToPixel(context, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.menu_pop_anim);
		todayView = (TextView) menuView.findViewById(R.id.menu_today);
		weekView = (TextView) menuView.findViewById(R.id.menu_week);
		monthView = (TextView) menuView.findViewById(R.id.menu_month);
		rootView = menuView.findViewById(R.id.menu_pop_root_view);
	}

	/**
	 * Callers attach row click handlers through these getters, and this class never dismisses on a
	 * row tap.
	 */
	public TextView getTodayView() {
		return todayView;
	}

	public TextView getWeekView() {
		return weekView;
	}

	public TextView getMonthView() {
		return monthView;
	}

	/**
	 * 夜间模式
	 */
	public void applyNightMode(final boolean mode) {
		// Until this is called, the rows keep whatever colors and background the layout defines.
		if (mode) {
			rootView.setBackgroundResource(R.drawable.menu_pop_night_bg);
			todayView.setTextColor(0xb3ffffff);
			weekView.setTextColor(0xb3ffffff);
			monthView.setTextColor(0xb3ffffff);
		} else {
			rootView.setBackgroundResource(R.drawable.menu_pop_bg);
			todayView.setTextColor(0xde000000);
			weekView.setTextColor(0xde000000);
			monthView.setTextColor(0xde000000);
		}
	}

	/** 切换显示状态 */
	public void toggleNearAnchor(final View another) {
		// Both branches place the popup the same way, 30 dp below the window's top-right corner;
		// the chosen view only decides which window it attaches to.
		if (another == null) {
			if (!isShowing()) {
				showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, DisplayUtils.dpToPixel(context, 30));
			} else {
				dismiss();
			}
		} else {
			if (!isShowing()) {
				showAtLocation(another, Gravity.RIGHT | Gravity.TOP, 0, DisplayUtils.dpToPixel(context, 30));
			} else {
				dismiss();
			}
		}
	}

}
