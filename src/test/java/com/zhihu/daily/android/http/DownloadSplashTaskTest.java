package com.zhihu.daily.android.http;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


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
        await(() -> "Morning edition".equals(SplashHelper.getSplashText(screen)));

        assertNotNull(SplashHelper.getLastSplash(screen));
        assertEquals("Morning edition", SplashHelper.getSplashText(screen));
    }
}
