package com.zhihu.android.api.model;

/**
 * An answer to a question.
 */
public class Answer extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -1053935199285404248L;
}
