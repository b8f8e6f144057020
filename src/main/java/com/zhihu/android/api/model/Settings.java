package com.zhihu.android.api.model;

/**
 * The caller's settings.
 */
public class Settings extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -4147685174421173321L;
}
