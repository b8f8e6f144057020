package com.zhihu.android.api.model;

/**
 * A notification.
 */
public class Notification extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 2887181448064659499L;
}
