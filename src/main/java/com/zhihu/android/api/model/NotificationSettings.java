package com.zhihu.android.api.model;

/**
 * The caller's notification settings; a set request sends all of its keys.
 */
public class NotificationSettings extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -458646408735846163L;
}
