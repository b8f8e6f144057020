package com.zhihu.android.api.model;

/**
 * A comment.
 */
public class Comment extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -37082396751203784L;
}
