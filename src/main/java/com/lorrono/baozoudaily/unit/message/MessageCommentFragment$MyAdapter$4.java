package com.lorrono.baozoudaily.unit.message;

import android.view.View;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;

/**
 * Opens the article the received comment belongs to.
 */
class MessageCommentFragment$MyAdapter$4
implements View.OnClickListener {
    final MessageCommentFragment.MyAdapter adapter;
    final MessageCommentsBean.Message val$message;

    MessageCommentFragment$MyAdapter$4(MessageCommentFragment.MyAdapter myAdapter, MessageCommentsBean.Message message) {
        this.adapter = myAdapter;
        this.val$message = message;
    }

    @Override
    public void onClick(View view) {
        // A document id of 0 means no article is linked, so the click does nothing.
        if (this.val$message.receiver_comment.article.document_id != 0L) {
            DocumentBean documentBean = new DocumentBean(this.val$message.receiver_comment.article.document_id);
            // The display type is copied over so the article view shows the document in the right
            // layout.
            documentBean.setDisplayType(this.val$message.receiver_comment.article.display_type);
            NewsActivity.start(this.adapter.fragment.act, documentBean, null);
        }
    }
}
