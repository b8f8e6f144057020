package com.lorrono.baozoudaily.unit.message;

import android.view.View;

import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.utils.ToastUtil;

/**
 * Like button on the sender's comment; type 0 in praise targets the sender comment.
 */
class MessageCommentFragment$MyAdapter$2
implements View.OnClickListener {
    final MessageCommentFragment.MyAdapter adapter;
    final MessageCommentsBean.Message val$message;

    MessageCommentFragment$MyAdapter$2(MessageCommentFragment.MyAdapter myAdapter, MessageCommentsBean.Message message) {
        this.adapter = myAdapter;
        this.val$message = message;
    }

    @Override
    public void onClick(View view) {
        // A comment already voted on is not sent again; the user only gets a toast.
        if (this.val$message.sender_comment.voted) {
            ToastUtil.toast(this.adapter.fragment.act, "\u5df2\u7ecf\u8d5e\u8fc7\u4e86");
            return;
        }
        this.adapter.praise(0, this.val$message.sender_comment.id);
    }
}
