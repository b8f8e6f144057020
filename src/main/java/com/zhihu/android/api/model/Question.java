package com.zhihu.android.api.model;

/**
 * A question.
 */
public class Question extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -1392353999580972710L;
}
