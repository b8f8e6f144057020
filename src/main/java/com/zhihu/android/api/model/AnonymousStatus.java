package com.zhihu.android.api.model;

/**
 * Whether the caller is anonymous on a question.
 */
public class AnonymousStatus extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -3741880189172438395L;
}
