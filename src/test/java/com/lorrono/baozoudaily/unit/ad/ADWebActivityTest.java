package com.lorrono.baozoudaily.unit.ad;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

/** The ad page: it loads the ad's target, and the first web navigation reports the click once. */
@RunWith(RobolectricTestRunner.class)
public class ADWebActivityTest {

    @Test
    public void loadsTheTargetAndReportsTheFirstClickOnce() throws Exception {
        StubServer server = StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ADWebActivity.start(host, new String[] {"http://ads-api.example/click/7"}, "http://ads-api.example/landing", 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        ADWebActivity act = Robolectric.buildActivity(ADWebActivity.class, started).setup().get();

        WebView web = act.findViewById(R.id.webview_content);
        assertEquals("http://ads-api.example/landing", shadowOf(web).getLastLoadedUrl());
        Integer before = server.received("ad.clicks");
        int clicks = before == null ? 0 : before;

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x")); // not a web link: swallowed, no report
        assertFalse(client.shouldOverrideUrlLoading(web, "https://ads-api.example/landing/2"));
        client.shouldOverrideUrlLoading(web, "https://ads-api.example/landing/3");
        await(() -> server.received("ad.hit") != null && server.<Integer>received("ad.clicks") != null
                && server.<Integer>received("ad.clicks") > clicks);
        Thread.sleep(200);
        assertEquals(clicks + 1, (int) server.<Integer>received("ad.clicks"));
        assertEquals("YOUR_INFO_CODE_ID", server.<Map<String, String>>received("ad.hit").get("ad_position"));
    }
}
