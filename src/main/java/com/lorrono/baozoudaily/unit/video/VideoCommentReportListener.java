/*
 * Handles the result of a comment report request by showing one toast on success and another on
 * failure, and does nothing on start or cancel.
 */
package com.lorrono.baozoudaily.unit.video;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.utils.ToastUtil;

class VideoCommentReportListener implements BaseApiUnit.StateRequestListener<Integer> {
	final VideoDetailFragment.VideoFragmentListAdapter adapter;

	VideoCommentReportListener(VideoDetailFragment.VideoFragmentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart(Integer id) {

	}

	@Override
	public void onSuccess(Integer id) {
		ToastUtil.toast(adapter.fragment.mActivity, "\u4e3e\u62a5\u6210\u529f");
	}

	@Override
	public void onFail(Integer id) {
		ToastUtil.toast(adapter.fragment.mActivity, "\u4e3e\u62a5\u5931\u8d25");
	}

	@Override
	public void onTaskCancel() {

	}
}
