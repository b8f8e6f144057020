package com.lorrono.baozoudaily.unit.publish;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static com.lorrono.baozoudaily.unit.user.Accounts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.unit.richeditor.RichEditorText;
import com.lorrono.baozoudaily.unit.richeditor.RichEditorView;
import com.lorrono.baozoudaily.unit.user.Accounts;
import com.lorrono.lorrono.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The main screen's publish panel: 写文章 and 发链接 send a submission that my submissions list as in review. */
@RunWith(RobolectricTestRunner.class)
public class PublishScreensTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Accounts.signIn(main, "u1001");
    }

    @After
    public void tearDown() {
        Accounts.signOut(main);
    }

    /** Taps a view of this screen and brings up the screen it starts. */
    private static Activity tap(Activity from, View view) throws ClassNotFoundException {
        view.performClick();
        return next(from);
    }

    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Opens the publish panel from the toolbar and taps a choice; the panel's slide ends, then its screen opens. */
    private Activity publish(int choice) throws ClassNotFoundException {
        main.findViewById(R.id.iv_publish).performClick();
        frames(main);
        main.findViewById(choice).performClick();
        frames(main);
        return next(main);
    }

    /** Frames for a panel's slide. */
    private static void frames(Activity act) {
        View decor = act.getWindow().getDecorView();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The row of my submissions (drawer, user page, 投稿) with this title. */
    private View mySubmission(String title) throws Exception {
        Activity user = tap(main, main.findViewById(R.id.drawer_user));
        Activity mine = tap(user, ((ViewGroup) ((ViewGroup) user.findViewById(R.id.user_tab)).getChildAt(0)).getChildAt(3));
        ListView list = mine.findViewById(R.id.publish_listview);
        await(() -> texts(list, R.id.publish_article_txt).contains(title));
        return list.getAdapter().getView(texts(list, R.id.publish_article_txt).indexOf(title), null, list);
    }

    @Test
    public void aStyledArticleIsSentAndListedAsInReview() throws Exception {
        Activity editor = publish(R.id.main_publish_article);
        ((EditText) editor.findViewById(R.id.et_title)).setText("Notes on a kettle");
        RichEditorText text = (RichEditorText) ((LinearLayout) ((LinearLayout) ((ViewGroup) editor.findViewById(R.id.rich_editor)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        text.setText("The kettle sings");
        text.setSelection(4, 10);
        editor.findViewById(R.id.style_bold).performClick();
        editor.findViewById(R.id.btn_submit).performClick();
        await(editor::isFinishing);
        assertEquals("投稿成功，等待审核", ShadowToast.getTextOfLatestToast());
        String content = server.<JsonObject>received("last contribution").get("content").getAsString();
        assertTrue(content, content.contains("<title>Notes on a kettle</title>") && content.contains("The <b>kettle</b> sings"));

        View row = mySubmission("Notes on a kettle");
        assertEquals(View.VISIBLE, row.findViewById(R.id.publish_status_verifing).getVisibility());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.publish_status_verifing)).getText().toString());
    }

    @Test
    public void anArticleWithoutATitleIsNotSent() throws Exception {
        Object before = server.received("last contribution");
        Activity editor = publish(R.id.main_publish_article);
        ((RichEditorText) ((LinearLayout) ((LinearLayout) ((ViewGroup) editor.findViewById(R.id.rich_editor)).getChildAt(0)).getChildAt(1)).getChildAt(0)).setText("Text with no title");
        editor.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(before == server.received("last contribution"));
    }

    @Test
    public void aFaceFromThePanelGoesIntoTheArticle() throws Exception {
        Activity editor = publish(R.id.main_publish_article);
        editor.findViewById(R.id.style_face).performClick();
        frames(editor);
        ViewGroup pager = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.pager_container)).getChildAt(0);
        await(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        frames(editor);
        assertFalse(editor.findViewById(R.id.face_view).isShown());
        String html = ((RichEditorView) editor.findViewById(R.id.rich_editor)).toHtml();
        assertTrue(html, html.contains("<img class='face'"));
    }

    @Test
    public void aLinkIsSentAndListedAsInReview() throws Exception {
        Activity form = publish(R.id.main_publish_link);
        ((EditText) form.findViewById(R.id.et_link)).setText("http://pages.example/kites");
        ((EditText) form.findViewById(R.id.et_title)).setText("Kites over the bay");
        form.findViewById(R.id.btn_submit).performClick();
        await(form::isFinishing);
        assertEquals("http://pages.example/kites", server.<JsonObject>received("last contribution").get("link").getAsString());

        View row = mySubmission("Kites over the bay");
        assertEquals(View.VISIBLE, row.findViewById(R.id.publish_status_verifing).getVisibility());
    }

    /** The server refuses a link without a title: the form says so and stays, with the link in it. */
    @Test
    public void aRefusedLinkKeepsTheFormOpen() throws Exception {
        Activity form = publish(R.id.main_publish_link);
        ((EditText) form.findViewById(R.id.et_link)).setText("http://pages.example/untitled");
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> "投稿失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals("http://pages.example/untitled", ((EditText) form.findViewById(R.id.et_link)).getText().toString());
    }
}
