package com.lorrono.baozoudaily.unit.message;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.utils.ToastUtil;

/**
 * Listener for the delete-message request; each terminal callback dismisses the loading dialog
 * that onStart showed, so the dialog never stays up after a result.
 */
class MessageCommentFragment$MyAdapter$10
implements BaseApiUnit.StateRequestListener<Integer> {
    final MessageCommentFragment.MyAdapter adapter;

    MessageCommentFragment$MyAdapter$10(MessageCommentFragment.MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart(Integer n) {
        this.adapter.fragment.dia.showLoading();
    }

    @Override
    public void onSuccess(Integer n) {
        this.adapter.fragment.dia.dismiss();
        // Reloads the list from the network so the deleted message disappears instead of editing
        // the local list.
        this.adapter.fragment.getDataFromNet(false, 0L);
        ToastUtil.toast(this.adapter.fragment.act, "\u5220\u9664\u6d88\u606f\u6210\u529f");
    }

    @Override
    public void onFail(Integer n) {
        this.adapter.fragment.dia.dismiss();
        ToastUtil.toast(this.adapter.fragment.act, "\u5220\u9664\u6d88\u606f\u5931\u8d25");
    }

    @Override
    public void onTaskCancel() {
    }
}
