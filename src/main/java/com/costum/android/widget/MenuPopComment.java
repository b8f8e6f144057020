/*
 * Shows a three-item popup (reply, vote, report) for one comment and reports the chosen item to a
 * caller-supplied listener as a position code together with the comment. The comment is kept in a
 * field that setComment can replace, so one popup can be reused across comments; each click
 * reports whichever comment was set last. Every item click then dismisses the popup. Window setup
 * and theming follow the overflow menu: a transparent window background, with the root background
 * and text colors chosen from the stored dark-mode switch.
 */
package com.costum.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.daily.android.model.Comment;
import com.zhihu.daily.android.utils.ConfigurationManager;

public class MenuPopComment extends PopupWindow implements android.view.View.OnClickListener {
	private Context mContext;
	private View mContentView;

	private Comment mComment;
	private TextView menu_reply;
	private TextView menu_vote;
	private TextView menu_report;
    /**
     * May be null. Clicks then skip the callback and only dismiss the popup.
     */
    private OnItemClickListener itemClickListener;
	private View mRootView;
	public MenuPopComment(Activity context, Comment comment, OnItemClickListener itemClickListener) {
		super();
		mContext = context;
		mComment = comment;
		this.itemClickListener = itemClickListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.menu_pop_comment, null);
		setContentView(mContentView);
		setWidth(DisplayUtils.dpToPixel(context, 160));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.menu_pop_anim);
		menu_reply = (TextView) mContentView.findViewById(R.id.menu_reply);
		menu_reply.setOnClickListener(this);
		menu_vote = (TextView) mContentView.findViewById(R.id.menu_vote);
		menu_vote.setOnClickListener(this);
		menu_report = (TextView) mContentView.findViewById(R.id.menu_report);
		menu_report.setOnClickListener(this);
		
		mRootView = mContentView.findViewById(R.id.menu_pop_root_view);
		changeMenuPopTheme(ConfigurationManager.isDarkModeSwitchOpened(mContext));
	}
	/**
	 * Changes only which comment later clicks report. No displayed text depends on it.
	 */
	public void setComment(Comment comment){
		mComment = comment;
	}
	/**
	 * 显示或隐藏PopWindow
	 */
	public void showOrDismissPop(View view) {
		if (!isShowing()) {
			// A drop-down normally opens below the anchor. A y offset of minus the anchor height
			// moves it up to the anchor's top edge. For example, a 48 px anchor gives an offset of
			// -48, so the popup covers the anchor.
			showAsDropDown(view, 0, - view.getHeight());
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
			menu_reply.setTextColor(0xb3ffffff);
			menu_vote.setTextColor(0xb3ffffff);
			menu_report.setTextColor(0xb3ffffff);
		}else{
			mRootView.setBackgroundResource(R.drawable.menu_pop_bg);
			menu_reply.setTextColor(0xde000000);
			menu_vote.setTextColor(0xde000000);
			menu_report.setTextColor(0xde000000);
		}
	}
	@Override
	public void onClick(View view) {
		// The codes sent are 0 for reply, 1 for vote and 2 for report, matching the interface's
		// documentation.
		if(itemClickListener != null){
			switch (view.getId()) {
			case R.id.menu_reply:
				itemClickListener.onItemClick(0,mComment);
				break;
			case R.id.menu_vote:
				itemClickListener.onItemClick(1,mComment);
				break;
			case R.id.menu_report:
				itemClickListener.onItemClick(2,mComment);
				break;
			}
		}
		// This runs after the callback whether or not a listener is set, so any item click closes
		// the popup.
		if(isShowing()){
			dismiss();
		}
	}
	public interface OnItemClickListener {
		/**
		 * 
		 * @param position 0为回复，1为点赞，2为举报。
		 */
        public void onItemClick(int position,Comment comment);
    }
}
