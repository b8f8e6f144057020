package com.custom.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetStatesTest {

    @Test
    public void msgViewShowsOneStateAtATimeAndHides() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MSGView msgView = new MSGView(activity);
        View loading = msgView.findViewById(R.id.ll_loading);
        TextView error = msgView.findViewById(R.id.tv_msg_error);
        TextView empty = msgView.findViewById(R.id.tv_msg_empty);
        msgView.setEmptyStr("nothing here");

        msgView.showLoading();
        assertVisible(msgView, loading, error, empty, true, false, false);
        msgView.showError();
        assertVisible(msgView, loading, error, empty, false, true, false);
        assertEquals("加载失败，点击重试", error.getText().toString());
        msgView.showEmpty();
        assertVisible(msgView, loading, error, empty, false, false, true);
        assertEquals("nothing here", empty.getText().toString());
        msgView.showEmptyText(null);
        assertEquals("nothing here", empty.getText().toString());

        msgView.hide();
        assertEquals(View.GONE, msgView.getVisibility());
        msgView.showErrorText("again");
        assertEquals(View.VISIBLE, msgView.getVisibility());
        assertEquals("again", error.getText().toString());
    }

    private static void assertVisible(View msgView, View loading, View error, View empty,
                                      boolean l, boolean e, boolean m) {
        assertEquals(View.VISIBLE, msgView.getVisibility());
        assertEquals(l, loading.getVisibility() == View.VISIBLE);
        assertEquals(e, error.getVisibility() == View.VISIBLE);
        assertEquals(m, empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void confirmDialogCallsBackOnPositiveAndOnlyClosesOnNegative() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] positives = {0};
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public String setTitle() {
                return "Clear the history?";
            }

            @Override
            public void postiveClick() {
                positives[0]++;
            }
        });
        dialog.show();
        assertEquals("Clear the history?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

        dialog.findViewById(R.id.positive_btn).performClick();
        assertEquals(1, positives[0]);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.nagitive_btn).performClick();
        assertEquals(1, positives[0]);
        assertFalse(dialog.isShowing());
    }
}
