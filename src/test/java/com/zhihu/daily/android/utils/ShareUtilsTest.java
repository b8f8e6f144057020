package com.zhihu.daily.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.lorrono.lorrono.android.R;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.request.NewsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Under the manifest's Application, as the older version's screens run. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    /** Installs an app that takes text shares, as the share dialog lists them. */
    public static void addShareApp(Activity activity, ComponentName app) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void sharesAnArticlesTextAndAddressToTheChosenNotesApp() throws Exception {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComponentName keep = new ComponentName("com.google.android.keep", "com.google.android.keep.ShareActivity");
        addShareApp(activity, keep);
        News news = ClientFactory.createCachedClient(activity).execute(new NewsRequest(5, null)).getContent();

        ShareUtils.shareNews(activity, news);
        GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(keep, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("The rain came in") && text.contains("http://share.daily-news.example/article/5"));
    }
}
