package com.zhihu.android.api.model;

/**
 * A page of answers.
 */
public class Answers extends AbstractPagingContent<Answer> {

    private static final long serialVersionUID = -4426386117923309112L;
}
