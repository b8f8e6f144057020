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

import com.pelranor.common.Engine;
import com.pelranor.common.GlobalMethod;
import com.pelranor.hkddz.AppActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Engine.Api.class)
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

    /** The notice opens the game, which hands its tag, address and the saved user to the engine. */
    @Test
    public void aNoticeIsPostedAndOpensTheGameWithItsMessageAndUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(Paths.get(GlobalMethod.GetSDResPath(app) + "/mylogin.cf"), ("[my_login_info]\nhis_userid=7\n"
                + "his_username=player\nhis_userpwd=secret\nhis_logintime=1700000000\n").getBytes());
        ServiceController<PokerService> service = Robolectric.buildService(PokerService.class).create();
        service.get().GetUserInfo();
        service.get().ShowMsg("活动开始", "今晚八点比赛", "http://shop.example/match.html", "#1#");

        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("活动开始", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今晚八点比赛", notice.extras.getString(Notification.EXTRA_TEXT));
        notice.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://shop.example/match.html", opened.getStringExtra("push_IniUrl"));
        assertEquals("#1#", opened.getStringExtra("push_Msg"));

        Engine.calls.clear();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertEquals(List.of(), Engine.calls);
        game.newIntent(opened);
        Robolectric.buildActivity(AppActivity.class, opened).setup();
        List<String> handed = List.of("msg #1#||http://shop.example/match.html", "user player|secret");
        assertEquals(List.of(handed.get(0), handed.get(1), handed.get(0), handed.get(1)), Engine.calls);
        service.destroy();
    }
}
