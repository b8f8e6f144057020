package com.lorrono.baozoudaily.unit.message;

import com.lorrono.baozoudaily.utils.ToastUtil;
import com.custom.android.widget.MessageCommentPopup;

/**
 * Handles the action menu: 0 reply, 1 like, 2 delete, 3 report; other indexes do nothing.
 */
class MessageCommentFragment$MyAdapter$6
implements MessageCommentPopup.MessageCommentMenuListener {
    final MessageCommentFragment.MyAdapter adapter;
    final long val$commentid;
    final boolean val$comment_voted;
    final long val$messageid;
    final long val$newsid;
    final String val$replayname;
    final int val$type;

    MessageCommentFragment$MyAdapter$6(MessageCommentFragment.MyAdapter myAdapter, String replayname, long newsid, long commentid, boolean commentVoted, int type, long messageid) {
        this.adapter = myAdapter;
        this.val$replayname = replayname;
        this.val$newsid = newsid;
        this.val$commentid = commentid;
        this.val$comment_voted = commentVoted;
        this.val$type = type;
        this.val$messageid = messageid;
    }

    @Override
    public void onItemClick(int n) {
        switch (n) {
            default: {
                return;
            }
            case 0: {
                // Opening the keyboard is delayed 200 ms, presumably so the popup can close first.
                this.adapter.fragment.handler.postDelayed(new MessageCommentFragment$MyAdapter$6$1(this), 200L);
                return;
            }
            case 1: {
                // Same double-vote guard as the like button: voted comments only get a toast.
                if (this.val$comment_voted) {
                    ToastUtil.toast(this.adapter.fragment.act, "\u5df2\u7ecf\u8d5e\u8fc7\u4e86");
                    return;
                }
                this.adapter.praise(this.val$type, this.val$commentid);
                return;
            }
            case 2: {
                this.adapter.delete(this.val$messageid);
                return;
            }
            // Case 3 has no body and falls through to the report call after the switch.
            case 3: 
        }
        this.adapter.report(this.val$commentid);
    }
}
