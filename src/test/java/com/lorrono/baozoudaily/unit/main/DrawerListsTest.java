package com.lorrono.baozoudaily.unit.main;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.channel.ChannelActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.lorrono.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.StubServer;

/** The drawer switches the main content to the channel, section and ranking lists. */
@RunWith(RobolectricTestRunner.class)
public class DrawerListsTest {
    private MainActivity act;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String shown() {
        return shown(act.findViewById(R.id.main_content));
    }

    private static String shown(View view) {
        if (!view.isShown()) return "";
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void channelsAndSectionsFromTheServerThenHomeAgain() throws InterruptedException {
        act.findViewById(R.id.drawer_channels).performClick();
        await(() -> shown().contains("频道\n\nCats\nGadgets\nOutdoors\n"));
        act.findViewById(R.id.drawer_sections).performClick();
        await(() -> shown().contains("栏目\n\nDaily Laughs\nSmall stories that end well\nOdd Science\n"));
        act.findViewById(R.id.drawer_home).performClick();
        await(() -> shown().contains("新闻速递\n"));
    }

    @Test
    public void rankingsByReadsThenVotesAndARowOpensItsArticle() throws InterruptedException {
        act.findViewById(R.id.drawer_rankings).performClick();
        await(() -> shown().contains("阅读\n赞\n评论\n\nSnow day: the great sled race\nBo Critic | Daily Laughs\n3100\n"
                + "\nThe office plant that outlived three managers\n"));
        ViewPager pager = act.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        ListView votes = (ListView) pager.getChildAt(1).findViewById(R.id.rankings_listview);
        // by votes: 40, 30, 25 (by reads the office plant came second)
        await(() -> shown(votes).matches("(?s)\nSnow day[^\n]*\n[^\n]*\n3100\n\nRobot vacuum meets a staircase\n.*office plant.*"));
        votes.getChildAt(1).findViewById(R.id.content_view).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Robot vacuum meets a staircase", next.<DocumentBean>getParcelableExtra("news").getTitle());
    }

    /** Taps the shown channel or section row with this name. */
    private static boolean tapRow(View view, String name) {
        if (view.getId() == R.id.sections_list_item_text && view.isShown() && ((TextView) view).getText().toString().equals(name)) {
            return ((View) view.getParent()).performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapRow(((ViewGroup) view).getChildAt(i), name)) return true;
        }
        return false;
    }

    /** The titles that the channel page opened by the row lists once they have come. */
    private String opened(String row) throws InterruptedException {
        assertTrue(tapRow(act.findViewById(R.id.main_content), row));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row, next.getStringExtra("channel_name"));
        ListView list = Robolectric.buildActivity(ChannelActivity.class, next).setup().get().findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(list.getAdapter().getItem(i)).append('\n');
        }
        return titles.toString();
    }

    @Test
    public void aChannelRowAndASectionRowOpenTheirDocuments() throws InterruptedException {
        act.findViewById(R.id.drawer_channels).performClick();
        await(() -> shown().contains("Gadgets\n"));
        assertEquals("Why toast lands butter side down\nRobot vacuum meets a staircase\nThe office plant that outlived three managers\n",
                opened("Gadgets"));
        act.findViewById(R.id.drawer_sections).performClick();
        await(() -> shown().contains("Odd Science\n"));
        assertEquals("Why toast lands butter side down\nA town that paints its bins\nPigeons queue for the bus\nA guide to naming your umbrella\n",
                opened("Odd Science"));
    }
}
