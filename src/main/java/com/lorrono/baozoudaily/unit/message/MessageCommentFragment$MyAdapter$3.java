package com.lorrono.baozoudaily.unit.message;

import android.view.View;

import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;

/**
 * Opens the comment action menu anchored on the comment text view, passing type 0 so like and
 * report act on the sender comment.
 */
class MessageCommentFragment$MyAdapter$3
implements View.OnClickListener {
    final MessageCommentFragment.MyAdapter adapter;
    final MessageCommentFragment.MyAdapter.Holder val$holder;
    final MessageCommentsBean.Message val$message;

    MessageCommentFragment$MyAdapter$3(MessageCommentFragment.MyAdapter myAdapter, MessageCommentFragment.MyAdapter.Holder holder, MessageCommentsBean.Message message) {
        this.adapter = myAdapter;
        this.val$holder = holder;
        this.val$message = message;
    }

    @Override
    public void onClick(View view) {
        this.adapter.pop(this.val$holder.tv_comment, 0, this.val$message.sender_comment.voted, this.val$message.sender.name,
                this.val$message.id, this.val$message.receiver_comment.article.document_id, this.val$message.sender_comment.id);
    }
}
