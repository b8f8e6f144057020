package com.zhihu.android.api.model;

/**
 * A private message.
 */
public class Message extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 3614672923193877009L;
}
