package com.lorrono.baozoudaily.unit.user;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static com.lorrono.baozoudaily.unit.user.Accounts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.apiunit.ArticlePulishApiUint;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.favorite.FavoriteListActivity;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.utils.TaskUtils;
import com.lorrono.lorrono.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The user screens against the stand-in server, signed in as the seed reader (u1001). */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private Activity act;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        Accounts.signOut(act);
    }

    @After
    public void tearDown() {
        Accounts.signOut(act);
    }

    @Test
    public void signedInTheUserScreenShowsTheUserAndTheirCoins() throws Exception {
        Accounts.signIn(act, "u1001");
        new TaskUtils(act, 1).makeTask();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("Reader One", ((TextView) user.findViewById(R.id.user_name)).getText().toString());
        TextView coins = user.findViewById(R.id.gold_num);
        await(() -> coins.getText().toString().matches("\\d+(金币)?")
                && Integer.parseInt(coins.getText().toString().replace("金币", "")) >= 10);
        assertEquals(View.VISIBLE, user.findViewById(R.id.sign_isdone).getVisibility());
    }

    @Test
    public void signedOutTappingTheHeaderOpensTheLoginScreen() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("点击登录", ((TextView) user.findViewById(R.id.user_name)).getText().toString());
        assertEquals("赢取金币", ((TextView) user.findViewById(R.id.gold_num)).getText().toString());
        user.findViewById(R.id.login_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    /** The form of the login screen's own-account button, filled in and sent. */
    private BaomanLoginActivity ownAccountForm(LoginActivity login, String name, String password) {
        login.findViewById(R.id.baoman_login).performClick();
        Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
        BaomanLoginActivity form = Robolectric.buildActivity(BaomanLoginActivity.class, asked).setup().get();
        ((EditText) form.findViewById(R.id.login_username)).setText(name);
        ((EditText) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.baoman_tologin).performClick();
        return form;
    }

    @Test
    public void ownAccountSignInSignsInTheSeedUserWhoseNameAndPasswordWereTyped() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaomanLoginActivity form = ownAccountForm(login, "reader1", "secret1");
        await(form::isFinishing);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(login::isFinishing);
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("Reader One", ((TextView) user.findViewById(R.id.user_name)).getText().toString());
        // the password went over TLS, in the form and not in the address
        String sent = StubServer.start().received("baoman.login");
        assertTrue(sent, sent.startsWith("https ") && !sent.contains("password"));
    }

    @Test
    public void ownAccountSignInWithAWrongPasswordShowsThePasswordError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaomanLoginActivity form = ownAccountForm(login, "reader1", "wrong");
        await(() -> form.findViewById(R.id.password_error).getVisibility() == View.VISIBLE);
        assertFalse(form.isFinishing());
        assertEquals("用户名或密码错误", ((TextView) form.findViewById(R.id.password_error)).getText().toString());
    }

    @Test
    public void theCoinsRowOpensTheCoinsPageWithTheUsersToken() throws Exception {
        UserBean signedIn = Accounts.signIn(act, "u1001");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.findViewById(R.id.mycoins_layout).performClick();
        Intent opened = shadowOf(user).getNextStartedActivity();
        assertEquals(MyCoinsActivity.class.getName(), opened.getComponent().getClassName());
        MyCoinsActivity coins = Robolectric.buildActivity(MyCoinsActivity.class, opened).setup().get();
        assertEquals("https://api.example/coin?token=" + signedIn.getAccess_token(),
                shadowOf((WebView) coins.findViewById(R.id.webview_content)).getLastLoadedUrl());
    }

    @Test
    public void theFavouritesTabListsAFavouriteArticle() throws Exception {
        Accounts.signIn(act, "u1001");
        final boolean[] added = new boolean[1];
        new NewsApiUnit(act, 106).postNewsFavorite(true, new Accounts.Done<BaseBean>() {
            public void onSuccess(BaseBean e) { added[0] = true; }
        });
        await(() -> added[0]);
        FavoriteListActivity screen = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.favorite_listview);
        await(() -> !texts(list, R.id.history_article_txt).isEmpty());
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void myCommentsListsTheUsersComments() throws Exception {
        Accounts.signIn(act, "u1001");
        UserCommentsActivity screen = Robolectric.buildActivity(UserCommentsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.user_comment_listview);
        await(() -> texts(list, R.id.comment_content).contains("Lock the fridge!"));
    }

    @Test
    public void readHistoryListsAnArticleJustRead() throws Exception {
        Accounts.signIn(act, "u1001");
        final DocumentBean[] doc = new DocumentBean[1];
        new NewsApiUnit(act, 104).getNewsFromCacheAndNet(new NewsApiUnit.NewsRequestListener<DocumentBean>() {
            public void onSuccess(DocumentBean data) { doc[0] = data; }
            public void onFail(DocumentBean e) { }
            public void onTaskCancel() { }
            public void onStart(DocumentBean data) { }
        }, 0);
        await(() -> doc[0] != null);
        UserReadHistoryActivity screen = Robolectric.buildActivity(UserReadHistoryActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.history_listview);
        await(() -> texts(list, R.id.history_article_txt).contains(doc[0].getTitle()));
    }

    @Test
    public void myPublicationsListASubmissionAsInReview() throws Exception {
        Accounts.signIn(act, "u1001");
        final boolean[] sent = new boolean[1];
        ArticlePulishApiUint publish = new ArticlePulishApiUint(act);
        publish.setListener(new Accounts.Done<Integer>() {
            public void onSuccess(Integer e) { sent[0] = true; }
        });
        publish.getDataFromNet("<p>The hedge grew a face.</p>", "A hedge with a face");
        await(() -> sent[0]);
        UserPublishActivity screen = Robolectric.buildActivity(UserPublishActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.publish_listview);
        await(() -> texts(list, R.id.publish_article_txt).contains("A hedge with a face"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("A hedge with a face", ((TextView) row.findViewById(R.id.publish_article_txt)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.publish_status_verifing).getVisibility());
        assertFalse(row.findViewById(R.id.publish_status_failed).getVisibility() == View.VISIBLE);
    }
}
