package com.lorrono.baozoudaily.unit.richeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorrono.baozoudaily.api.apiunit.ArticlePulishApiUint;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.GetUserPublishedApiUint;
import com.lorrono.baozoudaily.api.apiunit.LoginApiUnit;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.bean.UserPublishedListBean;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The rich editor: a styled article becomes HTML that the publish unit sends and the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorViewTest {

    static class Rec implements BaseApiUnit.StateRequestListener<Integer>, BaseApiUnit.SinglePageListRequestListener<Integer> {
        final List<String> calls = new ArrayList<>();
        public void onStart(Integer o) { }
        public void onSuccess(Integer o) { calls.add("onSuccess"); }
        public void onFail(Integer o) { calls.add("onFail"); }
        public void onPullFail(Integer o) { calls.add("onPullFail"); }
        public void onTaskCancel() { calls.add("onTaskCancel"); }
        public void onReturnNull(Integer o) { calls.add("onReturnNull"); }
    }

    private static String await(Rec rec) throws InterruptedException {
        BooleanSupplier done = () -> !rec.calls.isEmpty();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.getAsBoolean());
        return rec.calls.get(0);
    }

    @Test
    public void styledArticleIsPublishedAndReadsBack() throws Exception {
        StubServer.start();
        Field instance = UserManager.class.getDeclaredField("sInstance"); // drop an earlier test app's sign-in
        instance.setAccessible(true);
        instance.set(null, null);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        UserBean user = new UserBean();
        LoginApiUnit login = new LoginApiUnit(act, user);
        Rec rec = new Rec();
        login.setListener(rec);
        login.getDataFromNet("weibo", "u1001", "third-party-token", "refresh", "3600");
        assertEquals("onSuccess", await(rec));
        UserManager.getInstance(act).saveUser(user);

        RichEditorView editor = new RichEditorView(act);
        act.setContentView(editor);
        assertFalse(editor.isEditViewNotEmptyCheckForSend());
        assertTrue(editor.isEditViewTitleEmpty());
        ((EditText) editor.findViewById(R.id.et_title)).setText("Kettle notes");
        RichEditorText text = (RichEditorText) ((LinearLayout) ((LinearLayout) editor.getChildAt(0)).getChildAt(1)).getChildAt(0);
        text.setText("The kettle sings");
        text.requestFocus();
        text.setSelection(4, 10);
        editor.bold(true);
        assertTrue(editor.contains(RichEditorText.FORMAT_BOLD));
        assertTrue(editor.isEditViewNotEmptyCheckForSend());

        String html = editor.toHtml();
        assertTrue(html, html.contains("<title>Kettle notes</title>") && html.contains("<b>kettle</b>"));
        ArticlePulishApiUint publish = new ArticlePulishApiUint(act);
        rec = new Rec();
        publish.setListener(rec);
        publish.getDataFromNet(html, editor.getTitle());
        assertEquals("onSuccess", await(rec));

        UserPublishedListBean mine = new UserPublishedListBean();
        GetUserPublishedApiUint list = new GetUserPublishedApiUint(act, mine);
        rec = new Rec();
        list.setListener(rec);
        list.getDataFromNet(false, 0, false);
        assertEquals("onSuccess", await(rec));
        assertEquals("Kettle notes", mine.getData().get(0).getTitle());

        RichEditorView reopened = new RichEditorView(act);
        reopened.fromHtml(html);
        RichEditorText back = (RichEditorText) ((LinearLayout) ((LinearLayout) reopened.getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertEquals("The kettle sings", back.getText().toString());
        StyleSpan[] bold = back.getText().getSpans(0, back.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(4, back.getText().getSpanStart(bold[0]));
    }
}
