package com.lorrono.baozoudaily.unit.offline;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.lorrono.baozoudaily.DailyApplication;
import com.lorrono.baozoudaily.api.apiunit.OfflineApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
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
    }
}
