package com.lorrono.lorrono.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.zhihu.daily.android.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The titles of the rows that a list shows, rendered by its own adapter. */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.main_item_text);
            if (title != null) {
                out.add(title.getText().toString());
            } else if (row instanceof TextView) {
                out.add(((TextView) row).getText().toString());
            }
        }
        return out;
    }

    private MainActivity start() throws Exception {
        StubServer.start();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> titles(list).size() == 4);
        return activity;
    }

    @Test
    public void listsTheDaysWithTheirTopStoriesAndLoadsAnEarlierDay() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);

        assertEquals(List.of("Rain over the harbour", "A night at the library", "The bridge that moved", "Bread, slowly"), titles(list));
        android.support.v4.view.ViewPager pager = ((com.lorrono.baozoudaily.unit.topstories.TopStoriesPagerContainer)
                activity.findViewById(R.id.topstories_pager_container)).getViewPager();
        assertEquals(1, pager.getAdapter().getCount());

        activity.onScroll(list, 0, list.getCount(), list.getCount());
        activity.onScrollStateChanged(list, 0);
        waitFor(() -> titles(list).size() == 5);
        assertEquals("First light", titles(list).get(4));
    }

    @Test
    public void anArticleOpensFromTheList() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);

        list.performItemClick(null, 3, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4L, next.getLongExtra("newsId", 0));
        assertArrayEquals(new long[]{5, 4, 3, 2}, next.getLongArrayExtra("newsList"));
    }
}
