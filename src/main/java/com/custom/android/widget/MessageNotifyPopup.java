/*
 * Shows a popup holding a single delete row for a message notification and reports a tap to a
 * MessageNotifyListener. The constructor inflates the layout, configures the popup, wires the row
 * to this object and applies day or night colors from ConfigurationManager; toggleDropDown then
 * opens it over the anchor or closes it. The only code ever sent is 2, the same value
 * MessageCommentPopup sends for its delete row.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;

public class MessageNotifyPopup extends PopupWindow implements OnClickListener {

	public interface MessageNotifyListener {
		/** 点击Item回调 2 为删除 */
		public void onItemClick(int position);
	}

	private Context context;

	private View menuView;

	private View rootView;

	private TextView deleteView;

	private MessageNotifyListener listener;

	public MessageNotifyPopup(Activity context, MessageNotifyListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.menu_pop_message_notify, null);
		setContentView(menuView);
		setWidth(DisplayUtils.dpToPixel(context, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.menu_pop_anim);
		deleteView = (TextView) menuView.findViewById(R.id.menu_delete);
		deleteView.setOnClickListener(this);
		// rootView and deleteView must be set before applyNightMode dereferences them.
		rootView = menuView.findViewById(R.id.menu_pop_root_view);
		final boolean nightMode = ConfigurationManager.isDarkModeSwitchOpened(this.context);
		applyNightMode(nightMode);
	}

	/** 切换显示状态 */
	public void toggleDropDown(final View anchor) {
		if (!isShowing()) {
			// Offsetting by minus the anchor's height places the popup over the anchor rather than
			// below it.
			showAsDropDown(anchor, 0, -anchor.getHeight());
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
			deleteView.setTextColor(0xb3ffffff);
		} else {
			rootView.setBackgroundResource(R.drawable.menu_pop_bg);
			deleteView.setTextColor(0xde000000);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			switch (v.getId()) {
			case R.id.menu_delete:
				listener.onItemClick(2);
				break;
			// Clicks from any other view send nothing but still dismiss below.
			default:
				break;
			}
		}
		if (isShowing()) {
			dismiss();
		}
	}

}
