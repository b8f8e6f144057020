package com.lorrono.baozoudaily.api.bean;

/** A comment's like state after a like. */
public class CommentPraiseBean extends BaseBean {
    private boolean liked;
    private int like_count;

    public boolean getLiked() {
        return liked;
    }

    public int getLike_count() {
        return like_count;
    }
}
