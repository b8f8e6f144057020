/*
 * Shows a four-row popup menu for a message comment and reports the tapped row to a
 * MessageCommentMenuListener as a numeric code, with no comment object attached. The constructor
 * inflates the layout, configures the popup, points each row's click at this object and applies
 * day or night colors from ConfigurationManager. toggleDropDown opens the menu over the anchor or
 * closes it, and onClick maps the row to its code and then dismisses.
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

public class MessageCommentPopup extends PopupWindow implements OnClickListener {

	public interface MessageCommentMenuListener {
		/** 点击Item回调 0为回复 1为投票 2 为删除 3为举报 */
		public void onItemClick(int position);
	}

	private Context context;

	private View menuView;

	private View rootView;

	private TextView replyView;

	private TextView voteView;

	private TextView deleteView;

	private TextView reportView;

	private MessageCommentMenuListener listener;

	public MessageCommentPopup(Activity context, MessageCommentMenuListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.menu_pop_message_comment, null);
		setContentView(menuView);
		setWidth(DisplayUtils.dpToPixel(context, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.menu_pop_anim);
		replyView = (TextView) menuView.findViewById(R.id.menu_reply);
		replyView.setOnClickListener(this);
		voteView = (TextView) menuView.findViewById(R.id.menu_vote);
		voteView.setOnClickListener(this);
		// The delete row is looked up before report, but onClick maps delete to code 2 and report
		// to code 3.
		deleteView = (TextView) menuView.findViewById(R.id.menu_delete);
		deleteView.setOnClickListener(this);
		reportView = (TextView) menuView.findViewById(R.id.menu_report);
		reportView.setOnClickListener(this);
		// rootView and all four rows must be set before applyNightMode dereferences them.
		rootView = menuView.findViewById(R.id.menu_pop_root_view);
		final boolean nightMode = ConfigurationManager.isDarkModeSwitchOpened(this.context);
		applyNightMode(nightMode);
	}

	/** 切换显示状态 */
	public void toggleDropDown(final View anchor) {
		if (!isShowing()) {
			// The negative offset of the anchor's height lifts the popup so it covers the anchor
			// instead of hanging below it.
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
			replyView.setTextColor(0xb3ffffff);
			voteView.setTextColor(0xb3ffffff);
			deleteView.setTextColor(0xb3ffffff);
			reportView.setTextColor(0xb3ffffff);
		} else {
			rootView.setBackgroundResource(R.drawable.menu_pop_bg);
			replyView.setTextColor(0xde000000);
			voteView.setTextColor(0xde000000);
			deleteView.setTextColor(0xde000000);
			reportView.setTextColor(0xde000000);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			switch (v.getId()) {
			case R.id.menu_reply:
				listener.onItemClick(0);
				break;
			case R.id.menu_vote:
				listener.onItemClick(1);
				break;
			// Codes follow the listener contract, not the case order: report yields 3 and delete
			// yields 2.
			case R.id.menu_report:
				listener.onItemClick(3);
				break;
			case R.id.menu_delete:
				listener.onItemClick(2);
				break;
			default:
				break;
			}
		}
		// Closes after any tap, including when no listener is set.
		if (isShowing()) {
			dismiss();
		}
	}

}
