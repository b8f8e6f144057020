package com.lorrono.baozoudaily.unit.detail;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.LoginApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.unit.channel.ChannelActivity;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;


import com.lorrono.baozoudaily.api.framework.tools.MyVolley;

import stubserver.StubServer;

/** The article page opened from its intent: content and counts from the stand-in, the toolbar actions. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    private NewsActivity act;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The request queue is one per JVM: drop what an earlier test class left in its cache.
        MyVolley.getInstance(host).getRequestQueue().getCache().clear();
        UserBean user = new UserBean();
        LoginApiUnit login = new LoginApiUnit(host, user);
        login.setListener(new Listener<Integer>());
        login.getDataFromNet("weibo", "u1001", "third-party-token", "refresh", "3600");
        await(() -> user.getUser_id() != null);
        UserManager.getInstance(host).saveUser(user);
        // The link document 104 opened by id and type alone: the page fetches it first.
        DocumentBean link = new DocumentBean(104);
        link.setDisplayType(2);
        act = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("news", link)).setup().get();
        await(() -> !text(R.id.tv_vote_num).isEmpty());
    }

    static class Listener<T> implements BaseApiUnit.StateRequestListener<T> {
        T got;
        public void onStart(T o) { }
        public void onSuccess(T o) { got = o; }
        public void onFail(T o) { }
        public void onTaskCancel() { }
    }

    private String text(int id) {
        View v = act.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private NewsInfoBean stored() throws InterruptedException {
        Listener<NewsInfoBean> info = new Listener<>();
        new NewsApiUnit(act, 104).getNewsInfoFromNet(info);
        await(() -> info.got != null);
        return info.got;
    }

    @Test
    public void opensTheDocumentAndShowsItsCounts() throws Exception {
        WebView page = (WebView) ((android.view.ViewGroup) act.findViewById(R.id.layout_newsfragment_root)).getChildAt(0);
        await(() -> "http://web.example/story/104".equals(shadowOf(page).getLastLoadedUrl()));
        NewsInfoBean info = stored();
        assertEquals(String.valueOf(info.getVotes()), text(R.id.tv_vote_num));
        assertEquals(String.valueOf(info.getComments()), text(R.id.tv_comment_num));

        act.findViewById(R.id.layout_comment).performClick();
        Intent comments = shadowOf(act).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(104L, comments.getLongExtra("newsId", -1));
    }

    /** All text the list shows, laid out tall enough for every row. */
    private static String shown(android.widget.ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        StringBuilder text = new StringBuilder();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(list);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) text.append(((TextView) v).getText()).append('\n');
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return text.toString();
    }

    private static WebView content(android.widget.ListView list) {
        return (WebView) ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.ll_web)).getChildAt(0);
    }

    @Test
    public void opensAnArticleWithItsTextAuthorAndComments() throws Exception {
        DocumentBean article = new DocumentBean(101);
        article.setDisplayType(1);
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("news", article)).setup().get();
        android.widget.ListView list = page.findViewById(R.id.fragment_news_list_view);
        await(() -> shown(list).contains("My cat would never. Probably.") && shown(list).contains("Ann Writer")
                && shadowOf(content(list)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content(list)).getLastLoadDataWithBaseURL().data.contains("Every night the milk was gone."));
    }

    @Test
    public void theShareButtonShowsAgainWhenThePhotoViewerReturns() throws Exception {
        DocumentBean article = new DocumentBean(101);
        article.setDisplayType(1);
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("news", article)).setup().get();
        android.widget.ListView list = page.findViewById(R.id.fragment_news_list_view);
        await(() -> list.getChildCount() > 0 && shadowOf(content(list)).getLastLoadDataWithBaseURL() != null);
        WebView web = content(list);
        shadowOf(web).getWebViewClient().onPageFinished(web, null); // the text is drawn: its images load
        String image = "file://" + page.imageLoader.getDiskCache().get("http://images.newsapp.example/placeholder/101-1.png");
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        View.OnTouchListener finger = shadowOf(web).getOnTouchListener();
        await(() -> finger.onTouch(web, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0))
                | finger.onTouch(web, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0))); // a tap on the image
        Intent photo = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(View.GONE, page.findViewById(R.id.iv_article_share).getVisibility());
        shadowOf(page).receiveResult(photo, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_article_share).getVisibility());
    }

    @Test
    public void theSectionLabelOpensTheSectionsDocuments() throws Exception {
        DocumentBean article = new DocumentBean(101);
        article.setDisplayType(1);
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("news", article)).setup().get();
        android.widget.ListView list = page.findViewById(R.id.fragment_news_list_view);
        await(() -> shown(list).contains("Ann Writer"));
        list.getChildAt(0).findViewById(R.id.section_layout).performClick();
        Intent section = shadowOf(page).getNextStartedActivity();
        android.widget.ListView documents = Robolectric.buildActivity(ChannelActivity.class, section).setup().get().findViewById(R.id.list);
        await(() -> documents.getAdapter().getCount() == 4);
        assertEquals("A cat learns to open the fridge", documents.getAdapter().getItem(0));
        assertEquals("Snow day: the great sled race", documents.getAdapter().getItem(3));
    }

    @Test
    public void voteAndFavouriteFromTheMenuChangeWhatTheServerStores() throws Exception {
        NewsInfoBean before = stored();
        act.findViewById(R.id.layout_vote).performClick();
        await(() -> !text(R.id.tv_vote_num).equals(String.valueOf(before.getVotes())));
        NewsInfoBean voted = stored();
        assertTrue(voted.isVoted());
        assertEquals(before.isVoted() ? before.getVotes() : before.getVotes() + 1, voted.getVotes());

        act.findViewById(R.id.iv_favorate).performClick();
        for (int i = 0; i < 200 && stored().isFavorited() == before.isFavorited(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(!before.isFavorited(), stored().isFavorited());
        act.findViewById(R.id.iv_favorate).performClick(); // and back
        for (int i = 0; i < 200 && stored().isFavorited() != before.isFavorited(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before.isFavorited(), stored().isFavorited());
    }
}
