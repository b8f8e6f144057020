/*
 * Supplies the news screen's action-bar view: vote, favorite, comment and more controls, plus the
 * vote and comment counts. It registers itself with the hosting NewsActivity for data updates and
 * forwards every click to one listener set through setOnClickLister. Updates can arrive before the
 * action view exists. In that case dataChange keeps the NewsInfo, and onCreateActionView replays
 * it once the views are built.
 */
package com.lorrono.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.NewsActivity;
import com.lorrono.lorrono.android.R;
import com.zhihu.daily.android.model.NewsInfo;

public class NewsDetailProvider extends ActionProvider implements
		View.OnClickListener, NewsActivity.OnToolBarDataChange {
	// 为false时表示视图尚未就绪，mNewsInfo待视图创建后再显示
	private boolean ifShowSuccess = true;
	public ImageView iv_favorate;
	public ImageView iv_vote;
	public LinearLayout layout_vote;
	public LinearLayout layout_comment;
	public TextView tv_vote_num;
	public TextView tv_comment_num;
	public ImageView iv_more;
	private ContextWrapper mContextWrapper;
	private View.OnClickListener listener;
	private NewsInfo mNewsInfo;
	public NewsDetailProvider(Context context) {
		super(context);
		// The context must be a NewsActivity, because onCreateActionView casts it to that type to
		// register for updates.
		mContextWrapper = (ContextWrapper) context;
	}

	@Override
	public View onCreateActionView() {
		View view = LayoutInflater.from(mContextWrapper).inflate(
				R.layout.actionbar_news, null);
		iv_vote = (ImageView) view.findViewById(R.id.iv_vote);
		iv_favorate = (ImageView) view.findViewById(R.id.iv_favorate);
		iv_favorate.setOnClickListener(this);
		iv_more = (ImageView) view.findViewById(R.id.iv_more);
		iv_more.setOnClickListener(this);
		tv_vote_num = (TextView) view.findViewById(R.id.tv_vote_num);
		tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
		layout_vote = (LinearLayout) view.findViewById(R.id.layout_vote);
		layout_vote.setOnClickListener(this);
		layout_comment = (LinearLayout) view.findViewById(R.id.layout_comment);
		layout_comment.setOnClickListener(this);
		((NewsActivity) mContextWrapper).dataChangeListener(this);
		// Replays a NewsInfo kept by an earlier dataChange that found the views still null. For
		// example, if the activity delivers data before the action bar is inflated, the data is
		// stored and shown here.
		if(!ifShowSuccess){
			dataChange(mNewsInfo);
		}
		return view;
	}
	public void setOnClickLister(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// The vote and comment layouts and the favorite and more icons all route here. The
		// listener tells them apart by view id.
		listener.onClick(view);
	}

	@Override
	public void dataChange(NewsInfo newsInfo) {
		// These fields stay null until onCreateActionView has run, so this check separates the
		// early-call case from the normal one.
		if (iv_vote != null && iv_favorate != null && tv_vote_num != null && tv_comment_num != null) {
			if (newsInfo.isVoted()) {
				iv_vote.setImageResource(R.mipmap.btn_actionbar_like_pre);
			} else {
				iv_vote.setImageResource(R.mipmap.btn_actionbar_like_nor);
			}
			if (newsInfo.isFavorited()) {
				iv_favorate
						.setImageResource(R.mipmap.btn_nav_favourite_pre);
			} else {
				iv_favorate
						.setImageResource(R.mipmap.btn_nav_favourite_nor);
			}
			// Concatenating with "" turns the count into text, so a vote count of 12 is shown as
			// "12".
			tv_vote_num.setText("" + newsInfo.getVotes());
			tv_comment_num.setText("" + newsInfo.getComments());
		}else {
			ifShowSuccess = false;
			mNewsInfo = newsInfo;
		}
	}


}
