package com.zhihu.android.api.model;

/**
 * Counts of new notifications.
 */
public class NotificationsCount extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -3163969185090869772L;
}
