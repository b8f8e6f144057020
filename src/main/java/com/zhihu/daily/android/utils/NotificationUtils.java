package com.zhihu.daily.android.utils;

public class NotificationUtils {
    /**
     * Fixed notification id, so repeated offline notifications replace one another.
     */
    public static final int ID_OFFLINE = 16;
}
