package com.lorrono.baozoudaily.unit.message;

import java.util.Iterator;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.utils.ToastUtil;

/**
 * Listener for liking a comment; type selects which side of each message is updated, 0 for the
 * sender comment and 1 for the receiver comment.
 */
class MessageCommentFragment$MyAdapter$8
implements BaseApiUnit.StateRequestListener<Integer> {
    final MessageCommentFragment.MyAdapter adapter;
    final int type;
    final long commentid;

    MessageCommentFragment$MyAdapter$8(MessageCommentFragment.MyAdapter adapter, int type, long commentid) {
        this.adapter = adapter;
        this.type = type;
        this.commentid = commentid;
    }

    @Override
    public void onStart(Integer n) {
        this.adapter.fragment.dia.showLoading();
    }

    @Override
    public void onSuccess(Integer n) {
        this.adapter.fragment.dia.dismiss();
        ToastUtil.toast(this.adapter.fragment.act, "\u70b9\u8d5e\u6210\u529f");
        // Updates every message holding the liked comment in place rather than reloading, since
        // one comment can appear in several messages.
        Iterator<MessageCommentsBean.Message> iterator = this.adapter.fragment.bean.comment_messages.iterator();
        while (iterator.hasNext()) {
            MessageCommentsBean.Message message = iterator.next();
            if (this.type == 0) {
                if (message.sender_comment.id == this.commentid) {
                    message.sender_comment.voted = true;
                    // The server's returned count replaces the local one instead of adding one, so
                    // the count matches the server.
                    message.sender_comment.voted_count = n;
                }
                continue;
            }
            // Any type other than 0 or 1 updates nothing, though the success toast is still shown.
            if (this.type != 1 || message.receiver_comment.id != this.commentid) continue;
            message.receiver_comment.voted = true;
            message.receiver_comment.voted_count = n;
        }
        // One refresh after the loop redraws all changed rows.
        this.adapter.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Integer n) {
        this.adapter.fragment.dia.dismiss();
        ToastUtil.toast(this.adapter.fragment.act, "\u70b9\u8d5e\u5931\u8d25");
    }

    @Override
    public void onTaskCancel() {
    }
}
