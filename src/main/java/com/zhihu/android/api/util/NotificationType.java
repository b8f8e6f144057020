package com.zhihu.android.api.util;

/**
 * Lists notification filters whose toString gives the lowercase name, for example "unread".
 */
public enum NotificationType {

	ALL, UNREAD, CONTENT, LOVE;

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

}
