package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.Comment;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.CommentListRequest;
import com.zhihu.daily.android.request.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentComposeActivityTest {

    private CommentComposeActivity post(long newsId, long parentId, String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentComposeActivity.class)
                .putExtra("newsId", newsId).putExtra("parentid", parentId);
        CommentComposeActivity activity = Robolectric.buildActivity(CommentComposeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.comment_compose_editor)).setText(text);
        activity.findViewById(R.id.comment_compose_done_button).performClick();
        await(activity::isFinishing);
        return activity;
    }

    @Test
    public void postsACommentAndAReplyOfTheSignedInUser() throws Exception {
        StubServer.start();
        CachedZhihuClient client = ClientFactory.createCachedClient(RuntimeEnvironment.getApplication());
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(client.execute(
                new LoginRequest(new WeiboAuthorization("sina", "composer", "t", "r", 60))).getContent());

        assertTrue(post(2, 0, "Good bread.").isFinishing());
        long id = client.execute(new CommentListRequest(2L, 1)).getContent().getLatest().get(0).getId();
        assertTrue(post(2, id, "Agreed.").isFinishing());

        List<Comment> latest = client.execute(new CommentListRequest(2L, 1)).getContent().getLatest();
        assertEquals("Good bread.", latest.get(0).getContent());
        assertEquals("sina composer", latest.get(0).getAuthorName());
        assertEquals("Agreed.", latest.get(0).getChildren().get(0).getContent());
    }

    @Test
    public void aPostThatFailsWithoutAMessageSaysSoAndKeepsTheText() throws Exception {
        // the server answers this article's posts with an error and no message
        StubServer.start().route("POST", "api.example", "/api/v1/articles/404/comments",
                c -> c.send(500, "application/json", new byte[0]));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentComposeActivity.class).putExtra("newsId", 404L);
        CommentComposeActivity activity = Robolectric.buildActivity(CommentComposeActivity.class, intent).setup().get();
        EditText editor = activity.findViewById(R.id.comment_compose_editor);
        editor.setText("Good bread.");
        activity.findViewById(R.id.comment_compose_done_button).performClick();

        await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("Good bread.", editor.getText().toString());
    }

    @Test
    public void theFaceButtonOpensTheFacesAndATapAddsOne() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentComposeActivity.class).putExtra("newsId", 2L);
        ActivityController<CommentComposeActivity> controller = Robolectric.buildActivity(CommentComposeActivity.class, intent).setup().visible();
        CommentComposeActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.show_smail).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((GridView) activity.findViewById(R.id.pager_grid)).getChildAt(1).findViewById(R.id.biaoqing_image).performClick();
        assertEquals("[cry]", ((EditText) activity.findViewById(R.id.comment_compose_editor)).getText().toString());

        // recreated, as on rotation: the restored page keeps its own cells, the two faces
        CommentComposeActivity again = controller.recreate().get();
        await(() -> again.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        assertEquals(2, ((GridView) again.findViewById(R.id.pager_grid)).getAdapter().getCount());
    }
}
