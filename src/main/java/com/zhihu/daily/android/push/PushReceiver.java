/*
 * Turns a push broadcast into a system notification. onReceive reads the JSON string in the
 * "com.parse.Data" extra and parses it with Jackson into a ParseObject. If the user's notification
 * preference is on, it builds a notification that opens MainActivity, shows it through
 * NotificationUtils and records an event with EventTracker. An IOException during this is logged
 * and nothing is shown.
 */
package com.zhihu.daily.android.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.lorrono.lorrono.android.MainActivity;
import com.lorrono.lorrono.android.R;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.zhihu.android.base.util.log.LogUtils;
import com.zhihu.daily.android.analytics.EventTracker;
import com.zhihu.daily.android.model.ParseData;
import com.zhihu.daily.android.model.ParseObject;
import com.zhihu.daily.android.utils.NotificationUtils;

import java.io.IOException;

public class PushReceiver extends BroadcastReceiver {

    private final JsonFactory jsonFactory = new JacksonFactory();

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getExtras().getString("com.parse.Data");
        String key = context.getString(R.string.setting_notification);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference counts as enabled, so notifications show until the user turns them
        // off.
        boolean isNotificationOn = preferences.getBoolean(key, true);
        if (isNotificationOn) {
            try {
                ParseObject parseObject = jsonFactory.fromString(payload, ParseObject.class);
                ParseData data = parseObject.getData();
                Notification notification;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                Long newsId = data.getNewsId();
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                int requsetCode = 0;
                // Only positive ids open a story, and the type 1 and newsId extras tell
                // MainActivity which one. The id also becomes the request code, so each story gets
                // its own PendingIntent and FLAG_UPDATE_CURRENT cannot overwrite another story's
                // extras. intValue keeps only the low 32 bits, e.g. 4294967297 becomes 1.
                if (newsId != null && newsId > 0) {
                    i.putExtra("type", 1);
                    i.putExtra("newsId", newsId);
                    requsetCode = newsId.intValue();
                }
                PendingIntent pending = PendingIntent.getActivity(context, requsetCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentTitle(data.getTitle());
                builder.setContentText(data.getMessage());
                builder.setTicker(data.getTitle());
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setAutoCancel(true);
                builder.setSmallIcon(R.drawable.icon_notification);
                builder.setContentIntent(pending);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.getMessage()));
                notification = builder.build();
                // A story's notification id is its id, so a repeat push for that story replaces
                // it. All other pushes share id 1 and replace one another.
                if (newsId != null && newsId > 0) {
                    NotificationUtils.show(context, requsetCode, notification);
                } else {
                    NotificationUtils.show(context, 1, notification);
                }
                // Tracked only after the notification is shown, with the payload's action and
                // title and a value of 0.
                EventTracker.track(context, "User Behavior", parseObject.getAction(), parseObject.getData().getTitle(), (long) 0);
            } catch (IOException ex) {
                LogUtils.log(ex);
            }
        }
    }

}
