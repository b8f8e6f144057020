package com.lorrono.baozoudaily.unit.video;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.CommentEditApiUnit;
import com.lorrono.baozoudaily.api.apiunit.LoginApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** A video document opened in the article pager shows the video detail: its header and its comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailFragmentTest {

    static class Listener<T> implements BaseApiUnit.StateRequestListener<T> {
        volatile boolean done;
        public void onStart(T o) { }
        public void onSuccess(T o) { done = true; }
        public void onFail(T o) { }
        public void onTaskCancel() { }
    }

    private static String shown(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        StringBuilder text = new StringBuilder();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(list);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) text.append(((TextView) v).getText()).append('\n');
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return text.toString();
    }

    @Test
    public void opensAVideoWithItsTitleAndComments() throws Exception {
        StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserBean user = new UserBean();
        LoginApiUnit login = new LoginApiUnit(host, user);
        login.setListener(new Listener<Integer>());
        login.getDataFromNet("weibo", "u1001", "third-party-token", "refresh", "3600");
        await(() -> user.getUser_id() != null);
        UserManager.getInstance(host).saveUser(user);
        Listener<Integer> posted = new Listener<>();
        new CommentEditApiUnit(host).replyComment("106", "Pigeons have better manners than us", null, posted);
        await(() -> posted.done);

        DocumentBean video = new DocumentBean(106);
        video.setDisplayType(3);
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("news", video)).setup().get();
        ListView list = page.findViewById(R.id.fragment_news_list_view);
        await(() -> shown(list).contains("Pigeons queue for the bus") && shown(list).contains("Pigeons have better manners than us"));
        assertEquals("Pigeons queue for the bus", ((TextView) list.findViewById(R.id.video_item_title)).getText().toString());
        UserManager.getInstance(host).logout();
    }

    @Test
    public void thePlayButtonComesBackAfterPagingAwayFromAStartedVideo() throws Exception {
        StubServer.start();
        DocumentBean video = new DocumentBean(106);
        video.setDisplayType(3);
        DocumentBean article = new DocumentBean(101);
        article.setDisplayType(1);
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("news", video).putParcelableArrayListExtra("newsList", new ArrayList<>(Arrays.asList(video, article)))).setup().get();
        TextView title = page.findViewById(R.id.video_item_title);
        await(() -> "Pigeons queue for the bus".equals(title.getText().toString()));
        View play = page.findViewById(R.id.iv_video_play_icon);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());

        ViewPager pager = page.findViewById(R.id.news_pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, play.getVisibility());
    }
}
