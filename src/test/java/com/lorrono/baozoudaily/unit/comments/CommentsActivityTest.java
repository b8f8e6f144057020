package com.lorrono.baozoudaily.unit.comments;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.LoginApiUnit;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubserver.StubServer;

/** The comments of a document: list from the stand-in server, post, like and report. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    private CommentsActivity act;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserBean user = new UserBean();
        LoginApiUnit login = new LoginApiUnit(host, user);
        boolean[] done = new boolean[1];
        login.setListener(new BaseApiUnit.StateRequestListener<Integer>() {
            public void onStart(Integer o) { }
            public void onSuccess(Integer o) { done[0] = true; }
            public void onFail(Integer o) { }
            public void onTaskCancel() { }
        });
        login.getDataFromNet("weibo", "u1001", "third-party-token", "refresh", "3600");
        await(() -> done[0]);
        UserManager.getInstance(host).saveUser(user);
        act = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("newsId", 101L)).setup().get();
        list = act.findViewById(R.id.list);
        await(() -> row("Lock the fridge!") != null);
    }

    /** The list row whose comment text ends with the text. */
    private View row(String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView comment = list.getChildAt(i).findViewById(R.id.tv_comment);
            if (comment != null && comment.getText().toString().endsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCommentThatAnswersNobodyShowsAsWrittenAndAReplyNamesWhomItAnswers() {
        assertEquals("Lock the fridge!", text(row("Lock the fridge!"), R.id.tv_comment));
        assertEquals("回复@Reader One: A lock will not stop this cat.", text(row("A lock will not stop this cat."), R.id.tv_comment));
    }

    @Test
    public void postedCommentShowsInTheList() throws Exception {
        ((EditText) act.findViewById(R.id.et_comment)).setText("Put a bell on the door.");
        act.findViewById(R.id.tv_comment_send).performClick();
        await(() -> row("Put a bell on the door.") != null);
        assertEquals("", ((EditText) act.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void likeAndReportChangeWhatTheServerStores() throws Exception {
        View mine = row("My cat would never. Probably.");
        int likes = Integer.parseInt(text(mine, R.id.tv_vote_num));
        mine.findViewById(R.id.layout_vote).performClick();
        await(() -> text(row("My cat would never. Probably."), R.id.tv_vote_num).equals(String.valueOf(likes + 1)));

        StubServer server = StubServer.start();
        Integer reports = server.received("reports of comment 501");
        row("My cat would never. Probably.").findViewById(R.id.layout_comment_item_root).performClick();
        CommentsFragment fragment = (CommentsFragment) act.getSupportFragmentManager().findFragmentById(R.id.comments_container);
        fragment.menuPopComment.getContentView().findViewById(R.id.menu_report).performClick();
        int before = reports == null ? 0 : reports;
        await(() -> Integer.valueOf(before + 1).equals(server.received("reports of comment 501")));
    }

    @Test
    public void offlineTheListShowsItsRetryView() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CommentsActivity offline = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("newsId", 101L)).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_msg_error).getVisibility());
    }
}
