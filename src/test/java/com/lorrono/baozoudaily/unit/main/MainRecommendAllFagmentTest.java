package com.lorrono.baozoudaily.unit.main;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MainTabBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The tab list page: the documents of its tab url from the stand-in; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class MainRecommendAllFagmentTest {

    @Test
    public void tabListFromTheServerAndARowOpensItsArticle() throws Exception {
        StubServer.start();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainRecommendAllFagment page = new MainRecommendAllFagment();
        Bundle args = new Bundle();
        args.putSerializable("main_tag_data", new Gson().fromJson("{\"url\":\"http://api.example/api/v7/tags/1/documents\"}", MainTabBean.Data.class));
        page.setArguments(args);
        act.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commitNow();
        page.setUserVisibleHint(true);
        ListView list = act.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() >= 3);
        TextView title = list.getChildAt(1).findViewById(R.id.main_item_text);
        assertTrue(title.getText().length() > 0);
        list.getChildAt(1).findViewById(R.id.content_view).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title.getText().toString(), next.<DocumentBean>getParcelableExtra("news").getTitle());
    }
}
