package com.lorrono.baozoudaily.unit.message;

import android.view.View;

/**
 * Sends the reply text typed in the shared reply box, bound to the article and parent comment
 * captured when this listener was made.
 */
class MessageCommentFragment$MyAdapter$11
implements View.OnClickListener {
    final MessageCommentFragment.MyAdapter adapter;
    final long val$newsid;
    final long val$parent_id;

    MessageCommentFragment$MyAdapter$11(MessageCommentFragment.MyAdapter myAdapter, long newsid, long parentId) {
        this.adapter = myAdapter;
        this.val$newsid = newsid;
        this.val$parent_id = parentId;
    }

    @Override
    public void onClick(View view) {
        // Reads the text at click time, not at construction, so whatever the user typed last is
        // sent.
        String s = this.adapter.fragment.et_reply.getText().toString();
        this.adapter.reply(this.val$newsid, s, this.val$parent_id);
    }
}
