package com.lorrono.baozoudaily.unit.offline;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorrono.baozoudaily.DailyApplication;
import com.lorrono.baozoudaily.api.apiunit.OfflineApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubserver.StubServer;

/** Offline reading: the list shows the days that the offline download kept, from the cache alone. */
@RunWith(RobolectricTestRunner.class)
public class OfflineBrowseActivityTest {

    @Test
    public void listsWhatTheOfflineDownloadSaved() throws Exception {
        StubServer.start();
        OfflineApiUnit offline = OfflineApiUnit.getInstance((DailyApplication) RuntimeEnvironment.getApplication());
        offline.offlineStart();
        shadowOf(Looper.getMainLooper()).idle(); // the run starts from the main looper
        assertTrue(offline.isOfflineRunning());
        await(() -> !offline.isOfflineRunning());

        OfflineBrowseActivity act = Robolectric.buildActivity(OfflineBrowseActivity.class).setup().get();
        ListView list = act.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() > 0);
        DocumentBean first = act.mDailyNewsList.articles.get(0);
        assertTrue(first.getTitle().length() > 0);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.getTitle(), ((android.widget.TextView) row.findViewById(R.id.main_item_text)).getText().toString());

        // Its article opens from what the download kept: the text is there.
        row.findViewById(R.id.content_view).performClick();
        ListView page = Robolectric.buildActivity(NewsActivity.class, shadowOf(act).getNextStartedActivity()).setup().get()
                .findViewById(R.id.fragment_news_list_view);
        await(() -> page.getChildCount() > 0 && shadowOf(text(page)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(text(page)).getLastLoadDataWithBaseURL().data.contains("Every night the milk was gone."));
    }

    private static WebView text(ListView page) {
        return (WebView) ((ViewGroup) page.getChildAt(0).findViewById(R.id.ll_web)).getChildAt(0);
    }
}
