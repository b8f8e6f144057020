package com.zhihu.daily.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.DailyNews;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.AccountRequest;
import com.zhihu.daily.android.request.CommentAddRequest;
import com.zhihu.daily.android.request.CommentLikeRequest;
import com.zhihu.daily.android.request.CommentListRequest;
import com.zhihu.daily.android.request.CommentReportRequest;
import com.zhihu.daily.android.request.DailyNewsRequest;
import com.zhihu.daily.android.request.FavoriteAddRequest;
import com.zhihu.daily.android.request.LoginRequest;
import com.zhihu.daily.android.request.LogoutRequest;
import com.zhihu.daily.android.request.NewsRequest;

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
    public void signingOutEndsTheToken() throws Exception {
        signIn("someone");
        client.execute(new LogoutRequest());

        assertEquals(403, apiError(new AccountRequest()));
    }

    @Test
    public void errorsComeAsTheServersApiError() throws Exception {
        assertEquals(403, apiError(new FavoriteAddRequest(1L)));
        assertEquals(403, apiError(new CommentAddRequest(1L, "hi", "")));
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
}
