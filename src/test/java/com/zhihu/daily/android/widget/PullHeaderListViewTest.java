package com.zhihu.daily.android.widget;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullHeaderListViewTest {

    @Test
    public void aPulledHeaderStretchesWithinItsRangeAndSpringsBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullHeaderListView list = new PullHeaderListView(activity);
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        list.setHeightRange(100, 300);
        View header = new View(activity);
        list.addHeaderView(header, null, false);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        List<Integer> pulls = new ArrayList<>();
        list.setOnPullListener(pulls::add);
        list.layout(0, 0, 480, 800);

        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 410, 0));
        int pulled = header.getLayoutParams().height;
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
        await(() -> header.getLayoutParams().height == 100);

        assertTrue(pulled > 100 && pulled <= 300);
        assertTrue(pulls.get(0) > 0);
        assertEquals(100, header.getLayoutParams().height);
        assertEquals(Integer.valueOf(0), pulls.get(pulls.size() - 1));
    }
}
