package com.lorrono.baozoudaily.api.apiunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;

import com.lorrono.baozoudaily.api.bean.BaomanUserBean;
import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;
import com.lorrono.baozoudaily.api.bean.LinkRecommendBean;
import com.lorrono.baozoudaily.api.bean.MainRecommendBean;
import com.lorrono.baozoudaily.api.bean.NewsCommentsBean;
import com.lorrono.baozoudaily.api.bean.TokenBean;
import com.lorrono.baozoudaily.api.bean.VideoPlayBean;
import com.lorrono.baozoudaily.api.bean.ChannelBean;
import com.lorrono.baozoudaily.api.bean.ChannelListBean;
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.api.bean.CommentsBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.bean.FaceListBean;
import com.lorrono.baozoudaily.api.bean.FavoritesBean;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.api.bean.MessagePraiseBean;
import com.lorrono.baozoudaily.api.bean.MessageSystemNotifyBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.api.bean.RankingsBean;
import com.lorrono.baozoudaily.api.bean.SearchBean;
import com.lorrono.baozoudaily.api.bean.SectionBean;
import com.lorrono.baozoudaily.api.bean.SectionListBean;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.bean.UserCommentsListBean;
import com.lorrono.baozoudaily.api.bean.UserPublishedListBean;
import com.lorrono.baozoudaily.unit.main.HashArrayList;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.getAsBoolean());
    }

    static <T> String await(Rec<T> rec) throws InterruptedException {
        await(() -> rec.end() != null);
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
        assertEquals("20231115", days.date);
        assertEquals(4, days.articles.size());
        assertEquals(101, days.top_stories.get(0).getDocumentId());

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
        assertEquals(3, videos.getData().get(0).getDisplayType());
        page.calls.clear();
        all.getDataFromNet(false, videos.getTimestamp());
        assertEquals("onOtherReturnNull", await(page));

        MainRecommendBean links = new MainRecommendBean();
        MainRecommendUnit recommend = new MainRecommendUnit(act, links);
        Rec<Boolean> rec2 = new Rec<>();
        recommend.setListener(rec2);
        recommend.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(rec2));
        assertEquals("http://web.example/story/104", links.getRecommendations().get(0).getLink());
    }

    @Test
    public void documentInfoAndVote() throws Exception {
        NewsApiUnit unit = new NewsApiUnit(act, 102);
        final DocumentBean[] doc = new DocumentBean[1];
        unit.getNewsFromCacheAndNet(new NewsApiUnit.NewsRequestListener<DocumentBean>() {
            public void onSuccess(DocumentBean data) { doc[0] = data; }
            public void onFail(DocumentBean e) { }
            public void onTaskCancel() { }
            public void onStart(DocumentBean data) { }
        }, 0);
        await(() -> doc[0] != null);
        assertEquals("Why toast lands butter side down", doc[0].getTitle());
        assertTrue(doc[0].htmlContent.contains("slow spin"));
        Parcel parcel = Parcel.obtain();
        doc[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(102, DocumentBean.CREATOR.createFromParcel(parcel).getDocumentId());
        parcel.recycle();

        Rec<NewsInfoBean> info = new Rec<>();
        unit.getNewsInfoFromNet(info);
        assertEquals("onSuccess", await(info));
        int votes = info.last.getVotes();
        assertFalse(info.last.isVoted());

        Rec<NewsVoteBean> vote = new Rec<>();
        unit.postNewsVote(0, vote);
        assertEquals("onSuccess", await(vote));
        assertEquals("1000", vote.last.getStatus());
        assertEquals(votes + 1, vote.last.getCount());

        info = new Rec<>();
        unit.getNewsInfoFromNet(info);
        assertEquals("onSuccess", await(info));
        assertEquals(votes + 1, info.last.getVotes());
        assertTrue(info.last.isVoted());

        Rec<VideoPlayBean> play = new Rec<>();
        new VideoApiUnit(act).postVideoPlay(103, play);
        assertEquals("onSuccess", await(play));
        int plays = play.last.getPlay_count();
        play = new Rec<>();
        new VideoApiUnit(act).postVideoPlay(103, play);
        assertEquals("onSuccess", await(play));
        assertEquals(plays + 1, play.last.getPlay_count());
    }

    @Test
    public void commentsListPostLikeReport() throws Exception {
        signIn();
        CommentsBean comments = new CommentsBean();
        CommentApiUnit list = new CommentApiUnit(act, comments, 0, 105);
        Rec<CommentsBean> rec = new Rec<>();
        list.setListener(rec);
        list.getDataFromNet(true);
        assertEquals("onFirstSuccess", await(rec));
        int before = comments.getCommentsList().size();
        CommentBean first = comments.getCommentsList().get(0);

        CommentEditApiUnit edit = new CommentEditApiUnit(act);
        Rec<Integer> post = new Rec<>();
        edit.replyComment("105", "Mine is plastic.", String.valueOf(first.getId()), post);
        assertEquals("onSuccess", await(post));

        Rec<Integer> like = new Rec<>();
        edit.praiseComment(String.valueOf(first.getId()), like);
        assertEquals("onSuccess", await(like));
        assertEquals(first.getLikeCount() + 1, (int) like.last);

        Rec<Integer> report = new Rec<>();
        Integer reports = StubServer.start().received("reports of comment " + first.getId());
        edit.reportComment(String.valueOf(first.getId()), report);
        assertEquals("onSuccess", await(report));
        assertEquals((reports == null ? 0 : reports) + 1, (int) StubServer.start().<Integer>received("reports of comment " + first.getId()));

        rec.calls.clear();
        list.getDataFromNet(true);
        assertEquals("onFirstSuccess", await(rec));
        assertEquals(before + 1, comments.getCommentsList().size());
        CommentBean mine = comments.getCommentsList().get(0);
        assertEquals("Mine is plastic.", mine.getContent());
        assertEquals(first.getAuthorName(), mine.getParentName());
        assertTrue(comments.getCommentsList().get(1).isLiked());

        NewsCommentsBean page = new NewsCommentsBean();
        NewsCommentApiUnit detail = new NewsCommentApiUnit(act, page, 105);
        Rec<NewsCommentsBean> got = new Rec<>();
        detail.setListener(got);
        detail.getDataFromNet();
        assertEquals("onSuccess", await(got));
        assertEquals("Mine is plastic.", page.getLatest().get(0).getContent());
        assertEquals("We have the same plant.", page.getHottest().get(0).getContent());
    }

    @Test
    public void favouritesAddListRemove() throws Exception {
        signIn();
        NewsApiUnit news = new NewsApiUnit(act, 108);
        Rec<BaseBean> add = new Rec<>();
        news.postNewsFavorite(true, add);
        assertEquals("onSuccess", await(add));

        FavoritesBean favs = new FavoritesBean();
        FavoritesUnit list = new FavoritesUnit(act, favs);
        Rec<Integer> rec = new Rec<>();
        list.setListener(rec);
        list.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(rec));
        assertEquals(108, favs.data.get(0).getDocumentId());
        assertTrue(favs.data.get(0).getFavorited());

        Rec<BaseBean> remove = new Rec<>();
        news.postNewsFavorite(false, remove);
        assertEquals("onSuccess", await(remove));
        rec.calls.clear();
        list = new FavoritesUnit(act, favs);
        list.setListener(rec);
        list.getDataFromNet(false, 0);
        await(rec);
        for (DocumentBean d : favs.data) {
            assertFalse(d.getDocumentId() == 108);
        }
    }

    @Test
    public void signedInUserData() throws Exception {
        UserBean user = signIn();
        assertEquals("1001", user.getUser_id());
        assertEquals("Reader One", user.getName());

        Rec<Integer> info = new Rec<>();
        GetAccountInfoApiUnit account = new GetAccountInfoApiUnit(act);
        account.setListener(info);
        account.getDataFromNet();
        assertEquals("onSuccess", await(info));
        assertEquals("Reader One", UserManager.getInstance(act).loadUser().getName());

        Rec<Integer> coins = new Rec<>();
        GetAccountCoinsApiUint coinsUnit = new GetAccountCoinsApiUint(act);
        coinsUnit.setListener(coins);
        coinsUnit.getDataFromNet();
        assertEquals("onSuccess", await(coins));
        assertTrue(PreferencesUtil.getInstance(act).getCommentsCount() >= 1);

        UserCommentsListBean mine = new UserCommentsListBean();
        GetUserCommentsApiUnit comments = new GetUserCommentsApiUnit(act, mine);
        Rec<Integer> rec = new Rec<>();
        comments.setListener(rec);
        comments.getDataFromNet(false, 0, false);
        assertEquals("onSuccess", await(rec));
        assertEquals("Lock the fridge!", mine.getData().get(mine.getData().size() - 1).getContent());

        DocumentListBean history = new DocumentListBean();
        UserReadHistroyApiUnit read = new UserReadHistroyApiUnit(act, history);
        rec = new Rec<>();
        read.setListener(rec);
        read.getDataFromNet(false, 0, false);
        assertEquals("onSuccess", await(rec));
        assertTrue(history.getData().size() >= 1);

        TokenBean token = new TokenBean();
        GetUserTimestampApiUnit expiry = new GetUserTimestampApiUnit(act, token);
        Rec<Integer> got = new Rec<>();
        expiry.setListener(got);
        expiry.getDataFromNet();
        assertEquals("onSuccess", await(got));
        assertTrue(token.getExpire_time() * 1000 > System.currentTimeMillis());

        UserReadHistroyClearApiUnit clear = new UserReadHistroyClearApiUnit(act, new BaseRespStatusResultBean());
        got = new Rec<>();
        clear.setListener(got);
        clear.getDataFromNet();
        assertEquals("onSuccess", await(got));
        rec = new Rec<>();
        read.setListener(rec);
        read.getDataFromNet(false, 0, false);
        assertEquals("onReturnNull", await(rec));

        Rec<Integer> logout = new Rec<>();
        LogoutUnit out = new LogoutUnit(act);
        out.setListener(logout);
        out.getDataFromNet();
        assertEquals("onSuccess", await(logout));
        rec = new Rec<>();
        read.setListener(rec);
        read.getDataFromNet(false, 0, false);
        assertEquals("onFail", await(rec));

        BaomanUserBean baoman = new BaomanUserBean();
        BaomanLoginApiUnit byPassword = new BaomanLoginApiUnit(act, baoman);
        got = new Rec<>();
        byPassword.setListener(got);
        byPassword.getDataFromNet("reader1", "secret1");
        assertEquals("onSuccess", await(got));
        assertEquals("1001", baoman.getUser_id());
        got = new Rec<>();
        byPassword.setListener(got);
        byPassword.getDataFromNet("reader1", "wrong");
        assertEquals("onSuccess", await(got));
        assertEquals("100100", baoman.getError());
    }

    @Test
    public void messagesAndUnreadCounts() throws Exception {
        signIn();
        PreferencesUtil prefs = PreferencesUtil.getInstance(act);

        MessageSystemNotifyBean notices = new MessageSystemNotifyBean();
        MessageNotifyApiUnit notify = new MessageNotifyApiUnit(act, notices);
        Rec<Integer> rec = new Rec<>();
        notify.setListener(rec);
        notify.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(rec));
        assertTrue(notices.admin_messages.get(0).content.startsWith("Welcome"));
        assertEquals(0, notices.admin_message_unread_count); // the list marked its notices read

        MessagePraiseBean likes = new MessagePraiseBean();
        MessagePraiseApiUnit praise = new MessagePraiseApiUnit(act, likes);
        rec = new Rec<>();
        praise.setListener(rec);
        praise.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(rec));
        assertEquals("Ann Writer", likes.comment_vote_messages.get(0).sender.name);

        MessageCommentsBean replies = new MessageCommentsBean();
        MessageCommentApiUnit comment = new MessageCommentApiUnit(act, replies);
        rec = new Rec<>();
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

        // Every message has been listed now: nothing is unread.
        prefs.setMessageNotiyUnreadNum(-5);
        prefs.setMessageCommentUnreadNum(-5);
        prefs.setMessagePraiseUnreadNum(-5);
        new MessageUnreadApiUnit(act).getDataFromNet();
        await(() -> prefs.getMessageNotiyUnreadNum() == 0);
        assertEquals(0, prefs.getMessageCommentUnreadNum());
        assertEquals(0, prefs.getMessagePraiseUnreadNum());
    }

    @Test
    public void searchOverArticles() throws Exception {
        SearchBean found = new SearchBean();
        SearchUnit unit = new SearchUnit(act, found);
        Rec<Integer> rec = new Rec<>();
        unit.setListener(rec);
        unit.getDataFromNet("fridge", 1);
        assertEquals("onFirstSuccess", await(rec));
        assertEquals(1, found.getTotal_count());
        assertEquals(101, found.data.get(0).getDocumentId());
        rec.calls.clear();
        unit.getDataFromNet("no such words", 1);
        assertEquals("onFirstReturnNull", await(rec));
    }

    @Test
    public void channelsSectionsRankings() throws Exception {
        ChannelListBean channels = new ChannelListBean();
        ChannelListUnit index = new ChannelListUnit(act, channels);
        Rec<Integer> rec = new Rec<>();
        index.setListener(rec);
        index.getDataFromNet(false, 1);
        assertEquals("onFirstSuccess", await(rec));
        assertEquals("Cats", channels.getData().get(0).getName());

        ChannelBean cats = new ChannelBean();
        ChannelUnit channel = new ChannelUnit(act, cats, 11);
        rec = new Rec<>();
        channel.setListener(rec);
        channel.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(rec));
        assertEquals(2, cats.data.size());

        SectionListBean sections = new SectionListBean();
        SectionListUnit list = new SectionListUnit(act, sections);
        rec = new Rec<>();
        list.setListener(rec);
        list.getDataFromNet(false, 1);
        assertEquals("onSuccess", await(rec));
        assertEquals(2, sections.getData().size());

        SectionBean odd = new SectionBean();
        SectionUnit section = new SectionUnit(act, odd, 2);
        rec = new Rec<>();
        section.setListener(rec);
        section.getDataFromNet(false, 0);
        assertEquals("onFirstSuccess", await(rec));
        assertEquals(4, odd.articles.size());

        RankingsBean rank = new RankingsBean();
        RankListApiUnit ranking = new RankListApiUnit(act, rank);
        rec = new Rec<>();
        ranking.setListener(rec);
        ranking.getDataFromNet(false, 1, "http://api.news.example/api/v31/rank/read/day");
        assertEquals("onSuccess", await(rec));
        assertEquals(108, rank.getDocumentList().get(0).getDocumentId());
    }

    @Test
    public void publishingStoresTheArticle() throws Exception {
        signIn();
        FaceListBean faces = new FaceListBean();
        ArticleFaceSearchUnit search = new ArticleFaceSearchUnit(act, faces);
        Rec<Integer> rec = new Rec<>();
        search.setListener(rec);
        search.getDataFromNet("happy");
        assertEquals("onSuccess", await(rec));
        assertEquals(2, faces.images.size());

        ArticlePulishApiUint publish = new ArticlePulishApiUint(act);
        rec = new Rec<>();
        publish.setListener(rec);
        publish.getDataFromNet("<p>Our kettle sings in the morning.</p>", "A kettle that sings");
        assertEquals("onSuccess", await(rec));

        UserPublishedListBean mine = new UserPublishedListBean();
        GetUserPublishedApiUint list = new GetUserPublishedApiUint(act, mine);
        rec = new Rec<>();
        list.setListener(rec);
        list.getDataFromNet(false, 0, false);
        assertEquals("onSuccess", await(rec));
        assertEquals("A kettle that sings", mine.getData().get(0).getTitle());
        assertEquals(1, mine.getData().get(0).getStatus());

        LinkRecommendBean link = new LinkRecommendBean();
        LinkRecommendApiUint recommend = new LinkRecommendApiUint(act, link);
        rec = new Rec<>();
        recommend.setListener(rec);
        recommend.getDataFromNet("http://web.example/story/kettle", "Singing kettles");
        assertEquals("onSuccess", await(rec));
        assertTrue(link.getDocument_id() > 0);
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
}
