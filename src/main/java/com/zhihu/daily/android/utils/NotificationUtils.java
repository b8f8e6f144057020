/*
 * Posts a notification through the system NotificationManager under a caller-chosen id; posting
 * again with the same id, such as ID_OFFLINE, replaces the earlier one.
 */
package com.zhihu.daily.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {
    public static final int ID_OFFLINE = 16;

    public static void show(Context context, int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
