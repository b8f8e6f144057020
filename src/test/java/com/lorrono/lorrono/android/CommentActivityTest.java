package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.LoginRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;

import stubserver.StubServer;

/** The older comments screen, opened as the article page opens it (its "newsId"). */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    private static ActivityController<CommentActivity> open(long newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("newsId", newsId);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup();
    }

    /** The rows' text, top to bottom. */
    private static String shown(CommentActivity act) {
        ListView list = (ListView) act.findViewById(R.id.comment_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        StringBuilder text = new StringBuilder();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(list);
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) text.append(((TextView) v).getText()).append('\n');
            for (int i = ((v instanceof ViewGroup) ? ((ViewGroup) v).getChildCount() : 0) - 1; i >= 0; i--) {
                views.push(((ViewGroup) v).getChildAt(i));
            }
        }
        return text.toString();
    }

    @Test
    public void listsTheHotThenTheLatestCommentsAndAsksASignInToWrite() throws Exception {
        CommentActivity act = open(4).get();
        await(() -> shown(act).contains("Open till late."));
        assertTrue(((TextView) act.findViewById(R.id.comment_title)).getText().toString().endsWith("点评"));
        assertTrue(shown(act).matches("(?s).*I miss libraries\\..*Open till late\\..*")); // most likes first

        act.findViewById(R.id.comment_type_new).performClick();
        assertFalse(act.findViewById(R.id.comment_type_new).isClickable());
        await(() -> act.findViewById(R.id.load_layout).getVisibility() == View.GONE);
        assertTrue(shown(act).matches("(?s).*Open till late\\..*I miss libraries\\..*")); // newest first

        act.findViewById(R.id.comment_compose_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserPostsACommentAndAnEmptyOneIsRefused() throws Exception {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(ClientFactory.createCachedClient(RuntimeEnvironment.getApplication())
                .execute(new LoginRequest(new WeiboAuthorization("sina", "commenter", "t", "r", 60))).getContent());
        ActivityController<CommentActivity> controller = open(1);
        CommentActivity act = controller.get();
        await(() -> act.findViewById(R.id.load_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, act.findViewById(R.id.comment_empty).getVisibility());

        act.findViewById(R.id.comment_compose_button).performClick();
        Intent compose = shadowOf(act).getNextStartedActivity();
        assertEquals(CommentComposeActivity.class.getName(), compose.getComponent().getClassName());
        CommentComposeActivity editor = Robolectric.buildActivity(CommentComposeActivity.class, compose).setup().get();

        editor.findViewById(R.id.comment_compose_done_button).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.comment_compose_editor)).setText("Worth the early start.");
        editor.findViewById(R.id.comment_compose_done_button).performClick();
        await(editor::isFinishing);

        controller.pause().resume();
        await(() -> shown(act).contains("Worth the early start."));
        assertTrue(shown(act).contains("sina commenter"));
        assertEquals(View.GONE, act.findViewById(R.id.comment_empty).getVisibility());
    }
}
