package com.custom.android.widget;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.user.Accounts;
import com.lorrono.lorrono.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DialogTaskDoneTest {
    private Activity host;

    @After
    public void tearDown() {
        Accounts.signOut(host);
    }

    @Test
    public void aLikeThatCompletesTheDailyTaskOpensTheDeclaredTaskDonePopup() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // A reader the stand-in has not seen yet: the like task is still open for them.
        Accounts.signIn(host, "u-task-liker");
        DocumentBean link = new DocumentBean(104);
        link.setDisplayType(2);
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, new Intent(app, NewsActivity.class)
                .putExtra("news", link)).setup().get();
        await(() -> !((TextView) page.findViewById(R.id.tv_vote_num)).getText().toString().isEmpty());

        // Activities now start only when the package manager resolves them.
        shadowOf(app).checkActivities(true);
        page.findViewById(R.id.layout_vote).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();

        ResolveInfo declared = app.getPackageManager().resolveActivity(opened, 0);
        assertEquals(DialogTaskDone.class.getName(), declared.activityInfo.name);
        DialogTaskDone popup = Robolectric.buildActivity(DialogTaskDone.class, opened).setup().get();
        assertEquals("+5", ((TextView) popup.findViewById(R.id.tv_num)).getText().toString());
    }
}
