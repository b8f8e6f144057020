package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.NewsInfo;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.LoginRequest;
import com.zhihu.daily.android.request.NewsInfoRequest;
import com.zhihu.daily.android.request.NewsRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;

import stubserver.StubServer;

/** The older article pager, opened as the older lists open it: an id and the ids around it. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    private NewsActivity act;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    private void open(long id, long... ids) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("newsId", id).putExtra("newsList", ids);
        act = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    /** The list of the page that shows article id, laid out tall enough for every row. */
    private ListView page(long id) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getArguments().getLong("newsId") == id && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.fragment_news_list_view);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 8000);
                return list;
            }
        }
        return null;
    }

    private String shown(long id) {
        ListView list = page(id);
        StringBuilder text = new StringBuilder();
        ArrayDeque<View> views = new ArrayDeque<>();
        if (list != null) {
            views.add(list);
        }
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) text.append(((TextView) v).getText()).append('\n');
            if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
                text.append(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data).append('\n');
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return text.toString();
    }

    private String text(int id) {
        View v = act.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** What the stand-in holds for an article now (earlier tests in this JVM may have changed it). */
    private static NewsInfo info(long id) throws Exception {
        return ClientFactory.createCachedClient(RuntimeEnvironment.getApplication()).execute(new NewsInfoRequest(id)).getContent();
    }

    private User signIn() throws Exception {
        CachedZhihuClient client = ClientFactory.createCachedClient(RuntimeEnvironment.getApplication());
        User user = client.execute(new LoginRequest(new WeiboAuthorization("sina", "pager", "t", "r", 60))).getContent();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return user;
    }

    @Test
    public void opensTheArticleByIdAndPagesToTheNextId() throws Exception {
        String comments5 = "" + info(5).getComments();
        String comments4 = "" + info(4).getComments();
        open(5, 5, 4, 3);
        await(() -> shown(5).contains("The rain came in from the sea."));
        assertTrue(shown(5).contains("Rain over the harbour"));
        // hot and latest comments under the text
        assertTrue(shown(5).contains("It rained here too."));
        assertEquals(comments5, text(R.id.tv_comment_num));

        ((android.support.v4.view.ViewPager) act.findViewById(R.id.news_pager)).setCurrentItem(1);
        await(() -> shown(4).contains("Quiet rooms, long tables."));
        await(() -> comments4.equals(text(R.id.tv_comment_num)));
    }

    @Test
    public void votesAndFavouritesForASignedInUser() throws Exception {
        User user = signIn();
        int votes = info(3).getVotes();
        open(3, 3, 2);
        await(() -> ("" + votes).equals(text(R.id.tv_vote_num)));

        act.findViewById(R.id.layout_vote).performClick();
        await(() -> ("" + (votes + 1)).equals(text(R.id.tv_vote_num)));
        act.findViewById(R.id.iv_favorate).performClick();
        await(() -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        CachedZhihuClient client = ClientFactory.createCachedClient(RuntimeEnvironment.getApplication());
        client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(user.getAccessToken()));
        News stored = client.execute(new NewsRequest(3, null)).getContent();
        assertEquals(Boolean.TRUE, stored.get("voted"));
        assertEquals(Boolean.TRUE, stored.get("favorite"));
        act.findViewById(R.id.iv_favorate).performClick(); // and back
        await(() -> "取消收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(Boolean.FALSE, client.execute(new NewsRequest(3, null)).getContent().get("favorite"));

        // the toolbar's comment button opens the comments with their editor
        act.findViewById(R.id.layout_comment).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        Intent compose = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentComposeActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(3L, compose.getLongExtra("newsId", -1));
    }

    @Test
    public void signedOutTheToolbarAsksForASignInAndOpensTheComments() throws Exception {
        String count = "" + info(5).getComments();
        open(5);
        await(() -> count.equals(text(R.id.tv_comment_num)));

        act.findViewById(R.id.layout_vote).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.layout_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // the footer opens the comments of the article
        ListView list = page(5);
        list.findViewById(R.id.tv_all_comments).performClick();
        Intent comments = shadowOf(act).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(5L, comments.getLongExtra("newsId", -1));
    }

    @Test
    public void aTapOnAnImageOfTheTextOpensTheImageViewer() throws Exception {
        open(5);
        await(() -> shown(5).contains("The rain came in from the sea."));
        WebView web = (WebView) page(5).findViewById(R.id.news_web_view);
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                WebView.HitTestResult.IMAGE_TYPE, "http://images.newsapp.example/placeholder/a5.png"));
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent viewer = shadowOf(act).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://images.newsapp.example/placeholder/a5.png", viewer.getStringExtra("extra_image_url"));
    }
}
