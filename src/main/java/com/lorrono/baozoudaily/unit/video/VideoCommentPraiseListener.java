/*
 * Handles the result of a comment praise request: on success it stores the given like count on the
 * comment, marks it liked, shows a toast and refreshes the list through the adapter, while start,
 * failure and cancel do nothing.
 */
package com.lorrono.baozoudaily.unit.video;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.utils.ToastUtil;

class VideoCommentPraiseListener implements BaseApiUnit.StateRequestListener<Integer> {
	final VideoDetailFragment.VideoFragmentListAdapter adapter;
	final CommentBean comment;

	VideoCommentPraiseListener(VideoDetailFragment.VideoFragmentListAdapter adapter,
			CommentBean comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onStart(Integer id) {

	}

	@Override
	public void onSuccess(Integer count) {
		comment.setLikeCount(count);
		comment.setLiked(true);
		ToastUtil.toast(adapter.fragment.mActivity, "\u70b9\u8d5e\u6210\u529f");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(Integer id) {

	}

	@Override
	public void onTaskCancel() {

	}
}
