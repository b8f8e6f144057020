/*
 * Shows a popup menu for a tapped comment in the video detail list and carries out the chosen
 * action. The comment's position and an anchor view are read from tags on the tapped view, and the
 * comment is looked up in the adapter's list. The popup is stored on the adapter, built on the
 * first click and reused afterwards, with setComment pointing it at the current comment before
 * each show. Each menu action checks the network and the saved user first, then opens the comments
 * screen or calls the adapter's praise or report request.
 */
package com.lorrono.baozoudaily.unit.video;

import android.content.Intent;
import android.view.View;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.CommentMenuPopup;

class VideoCommentClickListener implements View.OnClickListener {
	final VideoDetailFragment.VideoFragmentListAdapter adapter;

	VideoCommentClickListener(VideoDetailFragment.VideoFragmentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Both tags must be set on the tapped view before this runs, and a missing index tag makes
		// the intValue call below throw a NullPointerException.
		final Integer commentIndex = (Integer) v.getTag(R.id.layout_comment_item_root);
		final View anchorView = (View) v.getTag(R.id.tv_name);
		final CommentBean comment = adapter.mCommentList.get(commentIndex.intValue());

		// The listener only uses the comment passed into onItemClick, not the one captured here,
		// so a reused popup acts on whatever comment setComment last gave it.
		if (adapter.menuPopComment == null) {
			adapter.menuPopComment = new CommentMenuPopup(adapter.fragment.mActivity, comment,
			new CommentMenuPopup.CommentMenuListener() {

						@Override
						public void onItemClick(int menuIndex, CommentBean comment) {
							switch (menuIndex) {
							case 0:// 回复
								// Each action stops with a toast when there is no network, and
								// sends a visitor with no saved user to the login screen instead
								// of acting.
								if (!NetworkUtil.isNetworkAvailable(adapter.fragment.mActivity)) {
									ToastUtil.toast(adapter.fragment.mActivity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u518d\u8bd5...");
									break;
								}

								if (UserManager.getInstance(adapter.fragment.mActivity).loadUser() == null) {
									Intent loginIntent = new Intent(adapter.fragment.mActivity,
											LoginActivity.class);
									adapter.fragment.mActivity.startActivity(loginIntent);
								} else {
									Intent commentIntent = new Intent(adapter.fragment.mActivity,
											CommentsActivity.class);
									// The comments screen receives the news id, the news as a
									// string, the comment serialized by beanToGson, and show_edit
									// set to true.
									commentIntent.putExtra("newsId", adapter.fragment.mNews.getDocumentId());
									commentIntent.putExtra("news", adapter.fragment.mNews.toString());
									commentIntent.putExtra("comment", comment.beanToGson());
									commentIntent.putExtra("show_edit", true);
									adapter.fragment.mActivity.startActivity(commentIntent);
								}
								break;
							case 1:// 赞
								if (!NetworkUtil.isNetworkAvailable(adapter.fragment.mActivity)) {
									ToastUtil.toast(adapter.fragment.mActivity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u518d\u8bd5...");
									break;
								}

								if (UserManager.getInstance(adapter.fragment.mActivity).loadUser() == null) {
									Intent loginIntent = new Intent(adapter.fragment.mActivity,
											LoginActivity.class);
									adapter.fragment.mActivity.startActivity(loginIntent);
								} else {
									// A comment already marked liked sends no second praise
									// request.
									if (!comment.isLiked()) {
										adapter.postCommentPraiseData(comment);
									}
								}
								break;
							case 2:// 举报
								if (!NetworkUtil.isNetworkAvailable(adapter.fragment.mActivity)) {
									ToastUtil.toast(adapter.fragment.mActivity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u518d\u8bd5...");
									break;
								}

								if (UserManager.getInstance(adapter.fragment.mActivity).loadUser() == null) {
									Intent loginIntent = new Intent(adapter.fragment.mActivity,
											LoginActivity.class);
									adapter.fragment.mActivity.startActivity(loginIntent);
								} else {
									adapter.postCommentReportData(comment);
								}
								break;
							// Any other menu index does nothing.
							default:
								break;
							}
						}
					});
		}

		adapter.menuPopComment.setComment(comment);
		adapter.menuPopComment.showNearAnchor(anchorView);
	}
}
