package com.zhihu.android.api.model;

/**
 * How the caller relates to an answer or question.
 */
public class Relationship extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 777329542464770947L;
}
