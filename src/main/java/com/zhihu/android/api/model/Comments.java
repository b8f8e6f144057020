package com.zhihu.android.api.model;

/**
 * A page of comments.
 */
public class Comments extends AbstractPagingContent<Comment> {

    private static final long serialVersionUID = -968650494896935483L;
}
