/*
 * Shows a fixed-width popup whose rows come from a plain String array, with taps sent to a
 * standard AdapterView item-click listener that receives the row position. The constructor
 * inflates the layout, attaches the inner adapter to the ListView and applies the night-mode
 * setting from ConfigurationManager. The nightMode field is shared by setNightMode and the
 * adapter: setNightMode stores it and forces a rebind so getView recolors each row. toggleAtCorner
 * shows or hides the popup near the top-right of the window.
 */
package com.custom.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;

/**
 * 可自定义列表数据源的PopupWindow
 * 
 * 此Popup为右上角Anchor
 * 
 */
public class CustomListPopup extends PopupWindow {

	private AbstractActivity activity;
	
	private View menuView;

	private View rootView;

	private ListView listView;

	private ItemAdapter adapter;
	
	/**
	 * Read directly by the adapter; null counts as an empty list, and because the array is stored
	 * as given, edits to it appear on the next rebind.
	 */
	private String[] items;

	private OnItemClickListener itemClickListener;
	
	/**
	 * Read by ItemAdapter.getView for each row's text color.
	 */
	private boolean nightMode;

	public CustomListPopup(AbstractActivity activity, String[] items, OnItemClickListener itemClickListener) {
		super();
		this.activity = activity;
		this.items = items;
		this.itemClickListener = itemClickListener;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.menu_pop_custom_layout, null);
		nightMode = ConfigurationManager.isDarkModeSwitchOpened(activity);
		setContentView(menuView);
		setWidth(DisplayUtils.dpToPixel(activity, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.menu_pop_anim);
		rootView = menuView.findViewById(R.id.menu_pop_root_view);
		listView = (ListView) menuView.findViewById(R.id.list_view);
		// The adapter must exist before setNightMode at the end, which calls notifyDataSetChanged
		// on it.
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		// Nothing here dismisses the popup on an item tap, so the listener has to close it if the
		// menu should go away.
		if (itemClickListener != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
		setNightMode(nightMode);

	}

	/** 切换显示状态 */
	public void toggleAtCorner(final View anchor) {
		if (!isShowing()) {
			// showAtLocation uses the anchor only to reach its window; the popup sits against that
			// window's top-right corner, 30 dp down, wherever the anchor is.
			showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, DisplayUtils.dpToPixel(activity, 30));
		} else {
			dismiss();
		}
	}

	/**
	 * 夜间模式
	 */
	public void setNightMode(final boolean mode) {
		nightMode = mode;
		if (mode) {
			rootView.setBackgroundResource(R.drawable.menu_pop_night_bg);
		} else {
			rootView.setBackgroundResource(R.drawable.menu_pop_bg);
		}
		// Rebinding the rows is what applies the new text color; only the background is set
		// directly.
		adapter.notifyDataSetChanged();
	}
	
	/** 列表项Adapter */
	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items == null ? 0 : items.length;
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are supplied, so click listeners must use the position to
			// index items.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = null;
			// Rows are TextViews built in code and reused through convertView, so each bind must
			// reset both color and text.
			if (convertView == null) {
				view = new TextView(activity);
				view.setTextSize(14);
				view.setHeight(DisplayUtils.dpToPixel(activity, 46));
				view.setPadding(DisplayUtils.dpToPixel(activity, 16), 0, 0, 0);
				view.setGravity(Gravity.CENTER_VERTICAL);
				convertView = view;
			} else {
				view = (TextView) convertView;
			}
			view.setTextColor(nightMode ? 0xb3ffffff : 0xde000000);
			view.setText(items[position]);
			return convertView;
		}

	}

}
