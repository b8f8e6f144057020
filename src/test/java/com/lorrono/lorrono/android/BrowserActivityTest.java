package com.lorrono.lorrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.zhihu.daily.android.utils.ShareUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Under the manifest's Application, as the older version's screens run. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static BrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheAddressItIsGiven() {
        BrowserActivity activity = open("http://share.daily-news.example/article/5");

        WebView web = activity.findViewById(R.id.browser_webview);
        assertEquals("http://share.daily-news.example/article/5", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theShareButtonSharesThePageOnScreen() throws Exception {
        BrowserActivity activity = open("http://share.daily-news.example/article/5");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeActivity");
        ShareUtilsTest.addShareApp(activity, mail);

        activity.findViewById(R.id.browser_share).performClick();
        GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(mail, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://share.daily-news.example/article/5?utm_campaign=in_app_share"));
    }

    @Test
    public void aDownloadThatNoAppViewsLeavesThePageOpen() {
        BrowserActivity activity = open("http://share.daily-news.example/article/5");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        WebView web = activity.findViewById(R.id.browser_webview);
        shadowOf(web).getDownloadListener().onDownloadStart("x-unknown://file/1", "", "", "application/octet-stream", 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
