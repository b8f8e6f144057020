package com.zhihu.android.api.model;

/**
 * The caller's message settings; a set request sends all of its keys.
 */
public class MessageSettings extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 704785781791490373L;
}
