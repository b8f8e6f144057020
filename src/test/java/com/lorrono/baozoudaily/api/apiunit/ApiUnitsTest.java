package com.lorrono.baozoudaily.api.apiunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;
import com.lorrono.baozoudaily.api.bean.ChannelListBean;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.bean.FaceListBean;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.unit.main.HashArrayList;
import com.lorrono.baozoudaily.unit.user.Accounts;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.lorrono.baozoudaily.api.framework.tools.MyVolley;

import stubserver.StubServer;

/** The API units against the stand-in server: what their listeners receive and what later reads return. */
@RunWith(RobolectricTestRunner.class)
public class ApiUnitsTest {
    private Activity act;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // The request queue is one per JVM: drop what an earlier test class left in its cache.
        MyVolley.getInstance(act).getRequestQueue().getCache().clear();
    }

    /** Records each callback of a unit's listener, whatever its kind. */
    static class Rec<T> implements BaseApiUnit.MultiPageListRequestListener<T>,
            BaseApiUnit.SinglePageListRequestListener<T>, BaseApiUnit.StateRequestListener<T> {
        final List<String> calls = new ArrayList<>();
        T last;

        private void on(String name, T o) {
            calls.add(name);
            last = o;
        }

        /** The first callback other than onStart, once one has come. */
        String end() {
            for (String c : calls) {
                if (!c.equals("onStart")) {
                    return c;
                }
            }
            return null;
        }

        public void onStart(T o) { on("onStart", o); }
        public void onSuccess(T o) { on("onSuccess", o); }
        public void onFail(T o) { on("onFail", o); }
        public void onPullFail(T o) { on("onPullFail", o); }
        public void onTaskCancel() { on("onTaskCancel", null); }
        public void onReturnNull(T o) { on("onReturnNull", o); }
        public void onFirstSuccess(T o) { on("onFirstSuccess", o); }
        public void onOtherSuccess(T o) { on("onOtherSuccess", o); }
        public void onFirstFail(T o) { on("onFirstFail", o); }
        public void onFirstReturnNull(T o) { on("onFirstReturnNull", o); }
        public void onOtherFail(T o) { on("onOtherFail", o); }
        public void onOtherReturnNull(T o) { on("onOtherReturnNull", o); }
    }

    static <T> String await(Rec<T> rec) throws InterruptedException {
        Accounts.await(() -> rec.end() != null);
        return rec.end();
    }

    /** Signs in as the seed reader (user 1001) the way the login screen does. */
    private UserBean signIn() throws InterruptedException {
        UserBean user = new UserBean();
        LoginApiUnit unit = new LoginApiUnit(act, user);
        Rec<Integer> rec = new Rec<>();
        unit.setListener(rec);
        unit.getDataFromNet("weibo", "u1001", "third-party-token", "refresh", "3600");
        assertEquals("onSuccess", await(rec));
        UserManager.getInstance(act).saveUser(user);
        return user;
    }

    @Test
    public void homeListsPageByDateAndTimestamp() throws Exception {
        MainNewsListBean days = new MainNewsListBean();
        MainUnit main = new MainUnit(act, days, new HashArrayList<MainNewsBean>());
        Rec<Boolean> rec = new Rec<>();
        main.setListener(rec);
        main.getDataFromNet(false, true, "");
        assertEquals("onFirstSuccess", await(rec));
        rec.calls.clear();
        main.getDataFromNet(false, false, days.date);
        assertEquals("onOtherSuccess", await(rec));
        assertEquals("20231114", days.date);

        DocumentListBean videos = new DocumentListBean();
        MainRecommendAllUnit all = new MainRecommendAllUnit(act, videos, "http://api.example/api/v7/tags/2/documents", "Videos");
        Rec<Boolean> page = new Rec<>();
        all.setListener(page);
        all.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(page));
        assertEquals(2, videos.getData().size());
        page.calls.clear();
        all.getDataFromNet(false, videos.getTimestamp());
        assertEquals("onOtherReturnNull", await(page));

        ChannelListUnit channels = new ChannelListUnit(act, new ChannelListBean());
        Rec<Integer> more = new Rec<>();
        channels.setListener(more);
        channels.getDataFromNet(false, 2);
        assertEquals("onOtherReturnNull", await(more));
    }

    @Test
    public void clearingTheReadHistoryEmptiesIt() throws Exception {
        signIn();
        UserReadHistroyApiUnit read = new UserReadHistroyApiUnit(act, new DocumentListBean());
        Rec<Integer> rec = new Rec<>();
        read.setListener(rec);
        read.getDataFromNet(false, 0, false);
        assertEquals("onSuccess", await(rec));

        UserReadHistroyClearApiUnit clear = new UserReadHistroyClearApiUnit(act, new BaseRespStatusResultBean());
        Rec<Integer> got = new Rec<>();
        clear.setListener(got);
        clear.getDataFromNet();
        assertEquals("onSuccess", await(got));
        rec = new Rec<>();
        read.setListener(rec);
        read.getDataFromNet(false, 0, false);
        assertEquals("onReturnNull", await(rec));
    }

    @Test
    public void aDeletedMessageLeavesTheList() throws Exception {
        signIn();
        MessageCommentsBean replies = new MessageCommentsBean();
        MessageCommentApiUnit comment = new MessageCommentApiUnit(act, replies);
        Rec<Integer> rec = new Rec<>();
        comment.setListener(rec);
        comment.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(rec));
        long id = replies.comment_messages.get(0).id;

        Rec<Integer> delete = new Rec<>();
        new MessageEditApiUnit(act).deleteMessage(String.valueOf(id), delete);
        assertEquals("onSuccess", await(delete));
        rec = new Rec<>();
        comment = new MessageCommentApiUnit(act, replies);
        comment.setListener(rec);
        comment.getDataFromNet(false, 0);
        await(rec);
        for (MessageCommentsBean.Message m : replies.comment_messages) {
            assertFalse(m.id == id);
        }
    }

    @Test
    public void facesFoundByKeyword() throws Exception {
        FaceListBean faces = new FaceListBean();
        ArticleFaceSearchUnit search = new ArticleFaceSearchUnit(act, faces);
        Rec<Integer> rec = new Rec<>();
        search.setListener(rec);
        search.getDataFromNet("happy");
        assertEquals("onSuccess", await(rec));
        assertEquals(2, faces.images.size());
    }

    @Test
    public void serverErrorReachesTheErrorListener() throws Exception {
        StubServer.start().route("GET", "api.example", "/api/v31/broken", c -> c.json(500, "{}"));
        MainRecommendAllUnit unit = new MainRecommendAllUnit(act, new DocumentListBean(), "http://api.example/api/v31/broken");
        Rec<Boolean> rec = new Rec<>();
        unit.setListener(rec);
        unit.getDataFromNet(false, 0);
        assertEquals("onFirstFail", await(rec));
        rec.calls.clear();
        unit.getDataFromNet(true, 0);
        assertEquals("onPullFail", await(rec));
    }

    @Test
    public void aReplyFromAMutedAccountEndsInFail() throws Exception {
        StubServer.start().route("POST", "api.newsapp.example", "/api/v31/documents/777/comments",
                c -> c.json(200, "{\"status\":2102}"));
        Rec<Integer> rec = new Rec<>();
        new CommentEditApiUnit(act).replyComment("777", "Hello", null, rec);
        assertEquals("onFail", await(rec));
    }
}
