package com.lorrono.baozoudaily.api.bean;

/** The answer to a like on a comment: its new like count. */
public class CommentPraiseResultBean extends BaseRespStatusResultBean {
    private int count;

    public int getCount() {
        return count;
    }
}
