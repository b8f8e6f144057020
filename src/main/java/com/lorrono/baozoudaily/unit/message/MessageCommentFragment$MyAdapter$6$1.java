package com.lorrono.baozoudaily.unit.message;

/**
 * Deferred body of the reply menu item, run on the fragment handler.
 */
class MessageCommentFragment$MyAdapter$6$1
implements Runnable {
    final MessageCommentFragment$MyAdapter$6 this$1;

    MessageCommentFragment$MyAdapter$6$1(MessageCommentFragment$MyAdapter$6 listener) {
        this.this$1 = listener;
    }

    @Override
    public void run() {
        this.this$1.adapter.openOrCloseReplyIME(this.this$1.val$replayname, this.this$1.val$newsid, this.this$1.val$commentid);
    }
}
