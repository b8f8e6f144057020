package com.zhuge.push.broadcastrecievers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.zhuge.push.services.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserRecieverTest {

    @Test
    public void theClientIdIsKeptAndAPushedMessageBecomesANotificationOpeningItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        UserReciever receiver = new UserReciever();
        receiver.onReceive(app, new Intent(app.getPackageName() + ".recieve").putExtra("cid", "c-42"));
        assertEquals("c-42", app.getSharedPreferences("ZHUGE_PUSH", Context.MODE_PRIVATE).getString("ZHUGE_CID", null));

        Bundle msg = new Bundle();
        msg.putInt("noticetype", 1);
        msg.putInt("flag", 3);
        msg.putString("page", "http://news.example/today");
        msg.putString("title", "Morning digest");
        msg.putString("content", "Five stories");
        msg.putString("mid", "m-7");
        receiver.onReceive(app, new Intent(app.getPackageName() + ".msg").putExtra("msg", msg));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Morning digest", shadowOf(n).getContentTitle().toString());
        assertEquals("Five stories", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://news.example/today", open.getDataString());
        assertEquals("m-7", open.getStringExtra("mid"));
    }

    @Test
    public void aDialogMessageBroadcastToTheAppIsReportedReadToTheDeclaredPushService() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle msg = new Bundle();
        msg.putInt("noticetype", 2);
        msg.putInt("flag", 3);
        msg.putString("page", "http://news.example/today");
        msg.putString("title", "Evening digest");
        msg.putString("appid", "reader");
        msg.putString("mid", "m-8");
        app.sendBroadcast(new Intent(app.getPackageName() + ".msg").setPackage(app.getPackageName()).putExtra("msg", msg));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Evening digest", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent report = shadowOf(app).getNextStartedService();
        ResolveInfo declared = app.getPackageManager().resolveService(report, 0);
        assertEquals(PushService.class.getName(), declared.serviceInfo.name);
        assertEquals(3, report.getIntExtra("cmd", 0));
        assertEquals("m-8", report.getBundleExtra("data").getString("mid"));
    }
}
