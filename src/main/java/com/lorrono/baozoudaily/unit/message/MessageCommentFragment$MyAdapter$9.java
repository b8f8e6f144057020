package com.lorrono.baozoudaily.unit.message;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.utils.ToastUtil;

/**
 * Listener for reporting a comment; only shows a toast and leaves the list unchanged either way.
 */
class MessageCommentFragment$MyAdapter$9
implements BaseApiUnit.StateRequestListener<Integer> {
    final MessageCommentFragment.MyAdapter adapter;

    MessageCommentFragment$MyAdapter$9(MessageCommentFragment.MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart(Integer n) {
        this.adapter.fragment.dia.showLoading();
    }

    @Override
    public void onSuccess(Integer n) {
        this.adapter.fragment.dia.dismiss();
        ToastUtil.toast(this.adapter.fragment.act, "\u4e3e\u62a5\u6210\u529f");
    }

    @Override
    public void onFail(Integer n) {
        this.adapter.fragment.dia.dismiss();
        ToastUtil.toast(this.adapter.fragment.act, "\u4e3e\u62a5\u5931\u8d25");
    }

    @Override
    public void onTaskCancel() {
    }
}
