package com.zhihu.android.api.model;

/**
 * Counts of unread items.
 */
public class UnreadCount extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 2606397288401303119L;
}
