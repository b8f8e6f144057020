package com.lorrono.baozoudaily.unit.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback screen: the user's feedback joins the conversation; the FAQ tab loads the help page. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity launch() {
        FeedBackActivity act = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    @Test
    public void sentFeedbackShowsAfterTheWelcomeAndIsMarkedNotSentWithoutTheService() {
        FeedBackActivity act = launch();
        ((EditText) act.findViewById(R.id.feedback_content)).setText("  list does not refresh ");
        act.findViewById(R.id.feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = act.findViewById(R.id.feedback_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("list does not refresh", ((TextView) row.findViewById(R.id.fb_user_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.fb_reply_state_failed).getVisibility());
        assertEquals("", ((EditText) act.findViewById(R.id.feedback_content)).getText().toString());

        act.findViewById(R.id.feedback_send).performClick(); // empty input sends nothing
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void faqTabLoadsTheHelpPage() {
        FeedBackActivity act = launch();
        WebView web = act.findViewById(R.id.webview_content);
        assertEquals("http://www.faqhelp.example/faq", shadowOf(web).getLastLoadedUrl());
    }
}
