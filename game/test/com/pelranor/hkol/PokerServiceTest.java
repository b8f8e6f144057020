package com.pelranor.hkol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.pelranor.hkddz.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PokerServiceTest {

    @Test
    public void bootStartsThePushServiceByItsActionAndItsPollingThread() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("pelranor.service.hkddz", start.getAction());
        ResolveInfo resolved = app.getPackageManager().resolveService(start, 0);
        assertEquals(PokerService.class.getName(), resolved.serviceInfo.name);

        // The system creates the service that the intent resolves to.
        ServiceController<PokerService> service = Robolectric.buildService(PokerService.class, start).create().startCommand(0, 1);
        assertNotNull(PokerService.pushClient);
        service.destroy();
        assertNull(PokerService.pushClient);
    }

    @Test
    public void aNoticeIsPostedAndOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PokerService> service = Robolectric.buildService(PokerService.class).create();
        service.get().ShowMsg("活动开始", "今晚八点比赛", "http://shop.example/match.html", "#1#");

        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("活动开始", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今晚八点比赛", notice.extras.getString(Notification.EXTRA_TEXT));
        notice.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://shop.example/match.html", opened.getStringExtra("push_IniUrl"));
        assertEquals("#1#", opened.getStringExtra("push_Msg"));
        service.destroy();
    }
}
