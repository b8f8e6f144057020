/*
 * Shows a small fixed-width menu of three text rows for one comment and passes the tapped row to a
 * CommentMenuListener as a numeric code together with the current CommentBean. The constructor
 * inflates the layout, configures the popup, wires every row to this object's onClick and applies
 * day or night colors read from ConfigurationManager. setComment swaps the bean so one instance
 * can be reused, and the callback always receives whatever bean was set last. Callers show the
 * menu over an anchor with toggleDropDown or at the anchor's window position with showNearAnchor,
 * and any row tap closes it.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.content.Context;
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
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;

public class CommentMenuPopup extends PopupWindow implements OnClickListener {

	public interface CommentMenuListener {
		/** 点击Item回调 0为回复 1为投票 2为举报 */
		public void onItemClick(int position, CommentBean comment);
	}

	private Context context;

	private View menuView;

	private View rootView;

	private TextView replyView;

	private TextView voteView;

	private TextView reportView;

	private CommentMenuListener listener;

	/**
	 * Passed unchanged to the listener on every row tap; nothing here checks it for null.
	 */
	private CommentBean comment;

	public CommentMenuPopup(Activity context, CommentBean comment, CommentMenuListener listener) {
		super();
		this.context = context;
		this.comment = comment;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.menu_pop_comment, null);
		setContentView(menuView);
		setWidth(DisplayUtils.dpToPixel(context, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// The transparent drawable leaves the layout's own background visible while giving
		// PopupWindow the non-null background it uses, with focusable and outside-touchable, to
		// close on outside taps and the back key.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.menu_pop_anim);
		replyView = (TextView) menuView.findViewById(R.id.menu_reply);
		replyView.setOnClickListener(this);
		voteView = (TextView) menuView.findViewById(R.id.menu_vote);
		voteView.setOnClickListener(this);
		reportView = (TextView) menuView.findViewById(R.id.menu_report);
		reportView.setOnClickListener(this);
		// rootView and the three rows must be looked up before applyNightMode, which dereferences
		// all of them.
		rootView = menuView.findViewById(R.id.menu_pop_root_view);
		final boolean nightMode = ConfigurationManager.isDarkModeSwitchOpened(this.context);
		applyNightMode(nightMode);
	}

	public void setComment(CommentBean comment) {
		this.comment = comment;
	}

	/** 切换显示状态 */
	public void toggleDropDown(final View anchor) {
		if (!isShowing()) {
			// A negative y offset equal to the anchor's height moves the popup from below the
			// anchor up to its top edge, so the menu covers the anchor.
			showAsDropDown(anchor, 0, -anchor.getHeight());
		} else {
			dismiss();
		}
	}

	/**
	 * 在anchor所在位置显示
	 * <br/>
	 * 下方空间不足时以屏幕底部为基准向上展示
	 */
	public void showNearAnchor(View anchor) {

		// Fixed estimate of the menu's height; it is not measured from menuView, so it must track
		// the layout by hand.
		int contentHeight = DisplayUtils.dpToPixel(context, 143);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];
		int screenHeight = DisplayUtils.getScreenSize(context)[1];

		// Example: screen height 1920 px, anchor y 1800, content 429 px if 143 dp maps to that:
		// 2229 > 1920, so the popup is bottom-anchored with offset 120 px and its bottom edge
		// lands on the anchor's top. With y 600 the top branch puts the popup's top-left corner on
		// the anchor's top-left.
		if (contentHeight + y > screenHeight) {
			showAtLocation(anchor, Gravity.LEFT | Gravity.BOTTOM, x, screenHeight - y);
		} else {
			showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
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
			reportView.setTextColor(0xb3ffffff);
		} else {
			rootView.setBackgroundResource(R.drawable.menu_pop_bg);
			replyView.setTextColor(0xde000000);
			voteView.setTextColor(0xde000000);
			reportView.setTextColor(0xde000000);
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener the tap sends nothing, but the popup still closes below.
		if (listener != null) {
			switch (v.getId()) {
			case R.id.menu_reply:
				listener.onItemClick(0, comment);
				break;
			case R.id.menu_vote:
				listener.onItemClick(1, comment);
				break;
			case R.id.menu_report:
				listener.onItemClick(2, comment);
				break;
			default:
				break;
			}
		}
		// Runs after the callback for every clicked row, so the listener sees the popup still
		// showing.
		if (isShowing()) {
			dismiss();
		}
	}

}
