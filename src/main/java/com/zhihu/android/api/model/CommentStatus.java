package com.zhihu.android.api.model;

/**
 * Whether the caller may comment on an answer.
 */
public class CommentStatus extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 2439618173982245250L;
}
