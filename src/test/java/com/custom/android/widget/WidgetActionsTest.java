package com.custom.android.widget;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.api.bean.FaceImageBean;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetActionsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private TextAlertDialog showTextAlert(DialogCallbacks.PositiveClickListener positive,
                                          DialogCallbacks.NegativeClickListener negative) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(activity);
        builder.setMessage("Delete the draft?");
        builder.setPositiveButton("Delete", positive);
        builder.setNegativeButton("Keep", negative);
        TextAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @Test
    public void textAlertDialogCallsBackItsPositiveAndNegativeActions() {
        final List<String> calls = new ArrayList<>();
        final Dialog[] got = new Dialog[2];
        TextAlertDialog dialog = showTextAlert(d -> { calls.add("positive"); got[0] = d; },
                d -> { calls.add("negative"); got[1] = d; });
        assertEquals("Delete the draft?", ((TextView) dialog.findViewById(R.id.info_text)).getText().toString());

        dialog.findViewById(R.id.alert_btn_1x).performClick();
        idle(10);
        dialog.findViewById(R.id.alert_btn_2x).performClick();
        idle(10);
        assertEquals(List.of("positive", "negative"), calls);
        assertSame(dialog, got[0]);
        assertSame(dialog, got[1]);
        // an action replaces the default close, and back does not close it either
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // without actions each button just closes the dialog
        TextAlertDialog plain = showTextAlert(null, null);
        plain.findViewById(R.id.alert_btn_2x).performClick();
        idle(10);
        assertFalse(plain.isShowing());
        plain = showTextAlert(null, null);
        plain.findViewById(R.id.alert_btn_1x).performClick();
        idle(10);
        assertFalse(plain.isShowing());
    }

    @Test
    public void feedbackContactDialogSavesOnlyAValidPhoneAndQQ() {
        final List<String> saved = new ArrayList<>();
        FeedbackContactDialog dialog = new FeedbackContactDialog(activity) {
            @Override
            public void saveUser(String qq, String phone) {
                saved.add(qq + "/" + phone);
            }
        };
        dialog.show();
        EditText qq = dialog.findViewById(R.id.feedback_dialog_qq_edittext);
        EditText phone = dialog.findViewById(R.id.feedback_dialog_phone_edittext);
        View save = dialog.findViewById(R.id.feedback_save);

        phone.setText("1381234567");
        save.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13812345678");
        qq.setText("12a45");
        save.performClick();
        assertEquals("请输入正确的QQ号", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isEmpty());
        assertTrue(dialog.isShowing());

        qq.setText("12345");
        save.performClick();
        assertEquals(List.of("12345/13812345678"), saved);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentMenuHandsBackTheItemAndTheCommentThenCloses() {
        CommentBean comment = new CommentBean();
        final Object[] got = new Object[2];
        CommentMenuPopup popup = new CommentMenuPopup(activity, comment, (position, c) -> {
            got[0] = position;
            got[1] = c;
        });
        popup.toggleDropDown(activity.getWindow().getDecorView());
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.menu_vote).performClick();
        assertEquals(1, got[0]);
        assertSame(comment, got[1]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void userTabsReportTheTappedTab() {
        final List<Integer> clicks = new ArrayList<>();
        UserTabComponent tabs = new UserTabComponent(activity);
        tabs.setAdapter(new UserTabComponent.UserTabAdapter() {
            public int getCount() { return 3; }
            public View getView(int index) {
                TextView tab = new TextView(activity);
                tab.setLayoutParams(new ViewGroup.LayoutParams(-2, 48));
                return tab;
            }
            public void onClick(int index) { clicks.add(index); }
        });
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(List.of(2), clicks);
    }

    @Test
    public void facePanelSearchesTheServerAndShowsResultsOrTheEmptyMessage() throws Exception {
        StubServer.start();
        CustomPublishFaceView panel = new CustomPublishFaceView(activity, null);
        activity.setContentView(panel);
        idle(0);
        final List<FaceImageBean> tapped = new ArrayList<>();
        panel.setItemClickListener((list, position) -> tapped.add(list.get(position)));

        panel.searchEdit.setText("happy");
        assertEquals(View.VISIBLE, panel.deleteButton.getVisibility());
        panel.findViewById(R.id.btn_search).performClick();
        await(() -> panel.searchActive);
        assertEquals(View.VISIBLE, panel.pagerContainer.getVisibility());
        assertEquals(View.GONE, panel.faceMsgView.getVisibility());
        GridView page = (GridView) panel.pagerContainer.getViewPager().getChildAt(0);
        assertEquals(2, page.getAdapter().getCount());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.indicator).getVisibility());
        page.performItemClick(null, 1, 1);
        assertEquals("http://images.newsapp.example/placeholder/face-cat.png", tapped.get(0).getUrl());

        panel.searchEdit.setText("nothing-like-this");
        panel.findViewById(R.id.btn_search).performClick();
        await(() -> "没有搜索到你想要的表情.".equals(panel.faceMsgView.getText().toString()));
        assertEquals(View.VISIBLE, panel.faceMsgView.getVisibility());
        assertEquals(View.INVISIBLE, panel.pagerContainer.getVisibility());

        panel.findViewById(R.id.btn_delete).performClick();
        assertEquals("", panel.searchEdit.getText().toString());
        assertFalse(panel.searchActive);
        assertEquals(View.GONE, panel.deleteButton.getVisibility());

        // a blank search loads the default faces, which the next opening of the panel reloads
        panel.findViewById(R.id.btn_search).performClick();
        await(() -> panel.faceMsgView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, panel.pagerContainer.getVisibility());
        assertFalse(panel.searchActive);
    }
}
