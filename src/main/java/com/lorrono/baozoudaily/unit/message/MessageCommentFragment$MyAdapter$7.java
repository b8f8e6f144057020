package com.lorrono.baozoudaily.unit.message;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.utils.ToastUtil;

/**
 * Listener for posting a reply.
 */
class MessageCommentFragment$MyAdapter$7
implements BaseApiUnit.StateRequestListener<Integer> {
    final MessageCommentFragment.MyAdapter adapter;

    MessageCommentFragment$MyAdapter$7(MessageCommentFragment.MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart(Integer n) {
        this.adapter.fragment.dia.showLoading();
    }

    @Override
    public void onSuccess(Integer n) {
        this.adapter.fragment.dia.dismiss();
        // The reply box is cleared only on success, so a failed reply keeps the typed text for a
        // retry.
        this.adapter.fragment.et_reply.setText("");
        ToastUtil.toast(this.adapter.fragment.act, "\u56de\u590d\u8bc4\u8bba\u6210\u529f");
    }

    @Override
    public void onFail(Integer n) {
        this.adapter.fragment.dia.dismiss();
        ToastUtil.toast(this.adapter.fragment.act, "\u56de\u590d\u8bc4\u8bba\u5931\u8d25");
    }

    @Override
    public void onTaskCancel() {
    }
}
