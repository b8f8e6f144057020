package com.zhihu.android.api.model;

/**
 * Whether the caller has answered a question.
 */
public class AnsweredStatus extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 2243428116568737174L;
}
