/*
 * Builds the overflow menu popup from menu_pop_layout, with an optional refresh item and a theme
 * read from the stored dark-mode switch. The constructor sets up the window, looks up the items
 * and applies the theme. Callers use the getters to attach their own handlers to the refresh and
 * night-mode items, while the settings item is handled here by opening SettingsActivity.
 * showOrDismissPop toggles the popup, and changeMenuPopTheme can be called again whenever the mode
 * changes.
 */
package com.costum.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.daily.android.utils.ConfigurationManager;

public class MenuPop extends PopupWindow implements android.view.View.OnClickListener {
	private Context mContext;
	private View mContentView;

	private TextView mRefreshView;

	private TextView mNightView;
	private View mRootView;
	private TextView mSettingsView;
	
	public MenuPop(Activity context, boolean ifShowRefresh) {
		super();
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.menu_pop_layout, null);
		setContentView(mContentView);
		setWidth(DisplayUtils.dpToPixel(context, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// ARGB 0x00000000 is fully transparent, so the only visible background is the one
		// changeMenuPopTheme puts on the root view.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.menu_pop_anim);
		
		mRefreshView = (TextView) mContentView.findViewById(R.id.menu_refresh);
		// GONE rather than INVISIBLE, so the item takes no space and the wrap-content height
		// shrinks with it.
		if(!ifShowRefresh){
			mRefreshView.setVisibility(View.GONE);
		}
		    
		mNightView = (TextView) mContentView.findViewById(R.id.menu_night_mode);
		mSettingsView = (TextView) mContentView.findViewById(R.id.menu_settings);
		mSettingsView.setOnClickListener(this);
		
		mRootView = mContentView.findViewById(R.id.menu_pop_root_view);
		// Must run after all the item and root views are looked up, because the theme change
		// touches each of them.
		changeMenuPopTheme(ConfigurationManager.isDarkModeSwitchOpened(mContext));
	}

	/**
	 * 获取刷新按钮
	 */
	public TextView getRefreshView() {
		return mRefreshView;
	}
	/**
	 * 获取模式按钮
	 */
	public TextView getmNightView(){
		return mNightView;
	}

	/**
	 * 显示或隐藏PopWindow
	 */
	public void showOrDismissPop(View view) {
		if (!isShowing()) {
			// showAtLocation uses the view only to reach its window. The popup is pinned to that
			// window's top-right corner and pushed down by 30 dp.
			showAtLocation(view, Gravity.RIGHT|Gravity.TOP, 0, DisplayUtils.dpToPixel(mContext, 30));
		} else {
			dismiss();
		}
	}
	/**
	 * 根据是否夜间模式，改变popview模式
	 */
	public void changeMenuPopTheme(boolean isDarkMode){
		if(isDarkMode){
			mRootView.setBackgroundResource(R.drawable.menu_pop_night_bg);
			// 0xb3ffffff is white at alpha 179 of 255, about 70% opacity. The day branch uses
			// 0xde000000, black at alpha 222, about 87%.
			mRefreshView.setTextColor(0xb3ffffff);
			mNightView.setTextColor(0xb3ffffff);
			mSettingsView.setTextColor(0xb3ffffff);
			mNightView.setText("白天模式");
		}else{
			mRootView.setBackgroundResource(R.drawable.menu_pop_bg);
			mRefreshView.setTextColor(0xde000000);
			mNightView.setTextColor(0xde000000);
			mSettingsView.setTextColor(0xde000000);
			mNightView.setText("夜间模式");
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the settings item has this class as its listener, so this is the only case that
		// arrives. The popup is closed after starting the activity so it is not left showing.
		case R.id.menu_settings:
			Intent intent = new Intent();
			intent.setClass(mContext, SettingsActivity.class);
			mContext.startActivity(intent);
			if(isShowing()){
				dismiss();
			}
			break;
		}
	}
}
