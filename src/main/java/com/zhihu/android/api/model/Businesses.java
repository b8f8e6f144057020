package com.zhihu.android.api.model;

/**
 * The list of businesses a person may name.
 */
public class Businesses extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 3865521780235296014L;
}
