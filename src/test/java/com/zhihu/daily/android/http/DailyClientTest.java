package com.zhihu.daily.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.Comment;
import com.zhihu.daily.android.model.DailyNews;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.NewsInfo;
import com.zhihu.daily.android.model.Splash;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.AccountRequest;
import com.zhihu.daily.android.request.CommentAddRequest3;
import com.zhihu.daily.android.request.CommentHotListRequest;
import com.zhihu.daily.android.request.CommentLikeRequest;
import com.zhihu.daily.android.request.CommentListRequest;
import com.zhihu.daily.android.request.CommentReplyRequest;
import com.zhihu.daily.android.request.CommentReportRequest;
import com.zhihu.daily.android.request.CommentsHotAndLatestRequest;
import com.zhihu.daily.android.request.DailyNewsRequest;
import com.zhihu.daily.android.request.FavoriteAddRequest;
import com.zhihu.daily.android.request.FavoriteListRequest;
import com.zhihu.daily.android.request.FavoriteRemoveRequest;
import com.zhihu.daily.android.request.GetSplashRequest;
import com.zhihu.daily.android.request.LoginRequest;
import com.zhihu.daily.android.request.LogoutRequest;
import com.zhihu.daily.android.request.NewsInfoRequest;
import com.zhihu.daily.android.request.NewsRequest;
import com.zhihu.daily.android.request.PushTokenRequest;
import com.zhihu.daily.android.request.VoteNewsRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The old app's daily client against the stand-in server, as its screens call it. */
@RunWith(RobolectricTestRunner.class)
public class DailyClientTest {

    private CachedZhihuClient client;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        client = ClientFactory.createCachedClient(RuntimeEnvironment.getApplication());
    }

    private User signIn(String who) throws ZhihuApiException {
        User user = client.execute(new LoginRequest(new WeiboAuthorization("sina", who, "sina-token", "r", 3600))).getContent();
        client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(user.getAccessToken()));
        return user;
    }

    @Test
    public void fetchesTheLatestDayThenTheDayBefore() throws Exception {
        DailyNews latest = client.execute(new DailyNewsRequest(true, null)).getContent();
        DailyNews before = client.execute(new DailyNewsRequest(false, latest.getDate())).getContent();

        assertEquals("Rain over the harbour", latest.getNewsList().get(0).getTitle());
        assertEquals(1, latest.getTopStoryList().size());
        assertTrue(latest.isToday());
        assertEquals("20261212", before.getDate());
        assertEquals("[The bridge that moved, Bread, slowly]", titles(before.getNewsList()));
    }

    @Test
    public void fetchesAnArticleAndItsInfo() throws Exception {
        News news = client.execute(new NewsRequest(5, null)).getContent();
        NewsInfo info = client.execute(new NewsInfoRequest(5)).getContent();

        assertEquals("Rain over the harbour", news.getTitle());
        assertTrue(news.getBody().contains("The rain came in"));
        assertEquals(3, info.getComments());
        assertFalse(info.isFavorited());
    }

    @Test
    public void fetchesCommentsNewestAndBestWithTheirReplies() throws Exception {
        List<Comment> latest = client.execute(new CommentListRequest(5L, 1)).getContent().getLatest();
        List<Comment> best = client.execute(new CommentHotListRequest(5L, 1)).getContent().getLatest();
        List<Comment> hot = client.execute(new CommentsHotAndLatestRequest(5L)).getContent().getHottest();

        assertEquals("[It rained here too., Lovely piece.]", contents(latest));
        assertEquals("Same street?", latest.get(0).getChildren().get(0).getContent());
        assertEquals("It rained here too.", best.get(0).getContent());
        assertEquals(9, hot.get(0).getLikeCount());
    }

    @Test
    public void postsACommentAndAReplyThatShowInTheNextList() throws Exception {
        signIn("poster");
        client.execute(new CommentAddRequest3(4L, "Me too.", ""));
        long parent = client.execute(new CommentListRequest(4L, 1)).getContent().getLatest().get(0).getId();
        Comment reply = client.execute(new CommentReplyRequest(4L, "Which one?", parent)).getContent();

        List<Comment> latest = client.execute(new CommentListRequest(4L, 1)).getContent().getLatest();
        assertEquals("[Me too., Open till late., I miss libraries.]", contents(latest));
        assertEquals("sina poster", latest.get(0).getAuthorName());
        assertEquals(reply.getId(), latest.get(0).getChildren().get(0).getId());
    }

    @Test
    public void likesAComment() throws Exception {
        int before = client.execute(new CommentListRequest(5L, 1)).getContent().getLatest().get(1).getLikeCount();
        int liked = client.execute(new CommentLikeRequest(201L)).getContent().getCount();

        assertEquals(before + 1, liked);
        assertEquals(liked, client.execute(new CommentListRequest(5L, 1)).getContent().getLatest().get(1).getLikeCount());
    }

    @Test
    public void reportsAComment() throws Exception {
        String message = client.execute(new CommentReportRequest(204L)).getContent().getMsg();

        assertFalse(message.isEmpty());
        assertEquals(Integer.valueOf(1), StubServer.start().received("old reports of comment 204"));
    }

    @Test
    public void registersThePushTokenOfAUser() throws Exception {
        assertTrue(client.execute(new PushTokenRequest("101", "device-token")).getContent().isSuccess());

        String body = StubServer.start().received("old push install");
        assertTrue(body, body.contains("\"user_id\":\"101\"") && body.contains("\"token\":\"device-token\""));
    }

    @Test
    public void fetchesTheSplashImageAndText() throws Exception {
        Splash splash = client.execute(new GetSplashRequest(1080, 1776)).getContent();

        assertEquals("Morning edition", splash.getText());
        assertTrue(splash.getImage().startsWith("http://"));
    }

    @Test
    public void votesAndKeepsThenDropsAFavourite() throws Exception {
        signIn("fan");
        client.execute(new VoteNewsRequest(3L));
        client.execute(new FavoriteAddRequest(3L));
        NewsInfo info = client.execute(new NewsInfoRequest(3)).getContent();
        String favourites = client.execute(new FavoriteListRequest()).getContent().getData().get(0).getTitle();
        client.execute(new FavoriteRemoveRequest(3L));

        assertTrue(info.isVoted());
        assertTrue(info.isFavorited());
        assertEquals("The bridge that moved", favourites);
        assertTrue(client.execute(new FavoriteListRequest()).getContent().getData().isEmpty());
    }

    @Test
    public void signsInReadsTheAccountAndSignsOut() throws Exception {
        User user = signIn("someone");
        User account = client.execute(new AccountRequest()).getContent();
        client.execute(new LogoutRequest());

        assertEquals(user.getUid(), account.getUid());
        assertTrue(account.isBindSinaWeibo());
        assertFalse(account.isBindTencentWeibo());
        assertEquals(403, apiError(new AccountRequest()));
    }

    @Test
    public void errorsComeAsTheServersApiError() throws Exception {
        assertEquals(403, apiError(new FavoriteAddRequest(1L)));
        assertEquals(403, apiError(new CommentAddRequest3(1L, "hi", "")));
        assertEquals(404, apiError(new NewsRequest(999, null)));
    }

    @Test
    public void handsTheCachedDayFirstThenTheFreshOne() throws Exception {
        List<String> seen = new ArrayList<>();
        CachedZhihuClient.IOnCachedListener listener = c -> seen.add("cached " + ((DailyNews) c).getDate());

        seen.add("fresh " + client.execute(new DailyNewsRequest(true, null), listener).getContent().getDate());
        seen.add("fresh " + client.execute(new DailyNewsRequest(true, null), listener).getContent().getDate());

        assertEquals("[fresh 20261213, cached 20261213, fresh 20261213]", seen.toString());
    }

    private int apiError(com.zhihu.android.api.request.IZhihuRequest<?> request) {
        try {
            client.execute((com.zhihu.android.api.request.IZhihuRequest) request);
            fail("no error");
        } catch (ZhihuApiException e) {
            assertTrue(e.hasApiError());
            assertFalse(e.getApiError().getErrorMessage().isEmpty());
            return e.getApiError().getCode();
        }
        return 0;
    }

    private static String titles(List<News> list) {
        List<String> out = new ArrayList<>();
        for (News n : list) {
            out.add(n.getTitle());
        }
        return out.toString();
    }

    private static String contents(List<Comment> list) {
        List<String> out = new ArrayList<>();
        for (Comment c : list) {
            out.add(c.getContent());
        }
        return out.toString();
    }
}
