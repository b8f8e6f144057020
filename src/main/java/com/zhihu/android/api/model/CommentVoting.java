package com.zhihu.android.api.model;

/**
 * The caller's vote on a comment.
 */
public class CommentVoting extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -1033857150550243154L;
}
