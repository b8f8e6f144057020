package com.zhihu.android.api.model;

/**
 * A page of questions.
 */
public class Questions extends AbstractPagingContent<Question> {

    private static final long serialVersionUID = -2400805434257501020L;
}
