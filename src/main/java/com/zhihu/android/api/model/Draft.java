package com.zhihu.android.api.model;

/**
 * A draft answer to a question.
 */
public class Draft extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 1569673708712298379L;
}
