package com.zhihu.android.api.model;

/**
 * Whether the caller marked an answer as not helpful.
 */
public class HelpStatus extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 2973016401784538789L;
}
