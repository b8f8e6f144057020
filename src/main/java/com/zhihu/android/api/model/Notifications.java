package com.zhihu.android.api.model;

/**
 * A page of notifications.
 */
public class Notifications extends AbstractPagingContent<Notification> {

    private static final long serialVersionUID = -1850184582738917775L;
}
