package com.zhihu.daily.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrono.lorrono.android.BaomanLoginActivity;
import com.zhihu.daily.android.utils.SplashHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Under the manifest's Application; any of the older version's screens hosts the task. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSplashTaskTest {

    @Test
    public void keepsTheServersSplashImageAndText() throws Exception {
        StubServer.start();
        BaomanLoginActivity screen = Robolectric.buildActivity(BaomanLoginActivity.class).setup().get();

        new DownloadSplashTask(screen).execute();
        for (int i = 0; i < 100 && !"Morning edition".equals(SplashHelper.getSplashText(screen)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(SplashHelper.getLastSplash(screen));
        assertEquals("Morning edition", SplashHelper.getSplashText(screen));
    }
}
