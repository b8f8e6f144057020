package com.lorrono.baozoudaily;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.lorrono.baozoudaily.utils.PreferencesUtil;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DailyApplicationTest {
    private static StubServer server;

    /** Runs before the Application of the first test is created, so its start-up calls reach it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @Test
    public void theInstallReportReachesTheServerAndItsAnswerLandsInThePreferences() throws Exception {
        DailyApplication app = (DailyApplication) RuntimeEnvironment.getApplication();
        PreferencesUtil prefs = PreferencesUtil.getInstance(app);
        await(() -> "127.0.0.1".equals(prefs.getIP()));
        Map<String, String> posted = server.received("install");
        assertEquals(Build.MODEL, posted.get("model"));
        assertEquals(Build.MANUFACTURER, posted.get("brand"));
        assertEquals(Build.VERSION.RELEASE, posted.get("os_version"));
        assertEquals("1.0", posted.get("app_version"));
        assertTrue(posted.get("screen_size").matches("\\d+x\\d+"));
        assertTrue(posted.keySet().containsAll(java.util.Arrays.asList("android_id", "imei")));
    }

    @Test
    public void theConfigIsParsedIntoConfigMenu() throws Exception {
        await(() -> DailyApplication.configMenu != null);
        assertTrue(DailyApplication.configMenu.toutiao_ad.is_open);
        assertEquals(3, DailyApplication.configMenu.toutiao_ad.ad_info_position);
        assertTrue(DailyApplication.configMenu.xunfei_ad.is_kaiping_open);
        assertEquals(5, DailyApplication.configMenu.xunfei_ad.open_time);
    }
}
