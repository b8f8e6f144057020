package com.lorrono.baozoudaily.unit.detail;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.unit.main.MainRecommendFragement;
import com.lorrono.baozoudaily.utils.PreferencesReadUtil;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A recommendation row of the main list opens its page, which shows the stand-in's article and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class RecommendsActivityTest {

    @Test
    public void aRecommendationRowOpensItsPageWithTheServersArticle() throws Exception {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainRecommendFragement list = new MainRecommendFragement();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, list).commitNow();
        list.setUserVisibleHint(true);
        ListView rows = list.getView().findViewById(R.id.list);
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.content_view) != null);
        String title = ((TextView) rows.getChildAt(0).findViewById(R.id.main_item_text)).getText().toString();
        rows.getChildAt(0).findViewById(R.id.content_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendsActivity.class.getName(), intent.getComponent().getClassName());

        RecommendsActivity act = Robolectric.buildActivity(RecommendsActivity.class, intent).setup().get();
        long id = intent.getLongExtra(RecommendsActivity.EXTRA_RECOMMEND_ID, -1);
        RecommendFragment page = act.pagerAdapter.getNewsFragmentByPosition(act.viewPager.getCurrentItem());
        await(() -> page.mNewsInfo.getId() == id);
        assertEquals(title, page.mNewsInfo.getTitle());
        assertEquals(intent.getStringExtra(RecommendsActivity.EXTRA_RECOMMEND_LINK), page.getRecommendUrl());
        assertTrue(PreferencesReadUtil.getInstance().isNewsIdRead(id));
    }
}
