package com.zhihu.android.api.model;

/**
 * A collection of answers.
 */
public class Collection extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 4339137346775540779L;
}
