package com.lorrono.baozoudaily.unit.message;

import android.view.View;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;

/**
 * Second click target for the same article link; behaves exactly like the previous listener.
 */
class MessageCommentFragment$MyAdapter$5
implements View.OnClickListener {
    final MessageCommentFragment.MyAdapter adapter;
    final MessageCommentsBean.Message val$message;

    MessageCommentFragment$MyAdapter$5(MessageCommentFragment.MyAdapter myAdapter, MessageCommentsBean.Message message) {
        this.adapter = myAdapter;
        this.val$message = message;
    }

    @Override
    public void onClick(View view) {
        // Zero document id means no linked article; the click is ignored.
        if (this.val$message.receiver_comment.article.document_id != 0L) {
            DocumentBean documentBean = new DocumentBean(this.val$message.receiver_comment.article.document_id);
            documentBean.setDisplayType(this.val$message.receiver_comment.article.display_type);
            NewsActivity.start(this.adapter.fragment.act, documentBean, null);
        }
    }
}
