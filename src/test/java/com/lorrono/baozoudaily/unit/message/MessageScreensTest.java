package com.lorrono.baozoudaily.unit.message;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static com.lorrono.baozoudaily.unit.user.Accounts.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lorrono.baozoudaily.api.apiunit.CommentEditApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageUnreadApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.lorrono.baozoudaily.unit.user.Accounts;
import com.lorrono.baozoudaily.unit.user.UserPublishActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.lorrono.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The messages screen against the stand-in server, and what a push message opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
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

    private ListView list(MessageActivity screen, Class<?> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Bo Critic answers Reader One's comment 502; Reader One is signed in afterwards. */
    private void replyToReaderOne(String text) throws Exception {
        Accounts.signIn(act, "u1003");
        final boolean[] sent = new boolean[1];
        new CommentEditApiUnit(act).replyComment("101", text, "502", new Accounts.Done<Integer>() {
            public void onSuccess(Integer e) { sent[0] = true; }
        });
        await(() -> sent[0]);
        Accounts.signIn(act, "u1001");
    }

    @Test
    public void theTabsListRepliesLikesAndNoticesAndTheUnreadCountClears() throws Exception {
        replyToReaderOne("Locks are for dogs.");

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView replies = list(screen, MessageCommentFragment.class);
        await(() -> texts(replies, R.id.tv_comment).contains("Locks are for dogs."));
        screen.viewPager.setCurrentItem(1);
        ListView likes = list(screen, MessagePraiseFragment.class);
        await(() -> texts(likes, R.id.tv_name).contains("Ann Writer"));
        screen.viewPager.setCurrentItem(2);
        ListView notices = list(screen, MessageNotifyFragment.class);
        await(() -> texts(notices, R.id.tv_comment).stream().anyMatch(t -> t.startsWith("Welcome")));

        PreferencesUtil prefs = PreferencesUtil.getInstance(act);
        assertEquals(0, prefs.getMessageCommentUnreadNum()); // what the lists stored: the badge's counts
        assertEquals(0, prefs.getMessagePraiseUnreadNum());
        assertEquals(0, prefs.getMessageNotiyUnreadNum());
        prefs.setMessageCommentUnreadNum(-1);
        prefs.setMessagePraiseUnreadNum(-1);
        prefs.setMessageNotiyUnreadNum(-1);
        new MessageUnreadApiUnit(act).getDataFromNet();
        await(() -> prefs.getMessageCommentUnreadNum() >= 0);
        assertEquals(0, prefs.getMessageCommentUnreadNum());
        assertEquals(0, prefs.getMessagePraiseUnreadNum());
        assertEquals(0, prefs.getMessageNotiyUnreadNum());
    }

    @Test
    public void likingAReplyShowsTheServersCount() throws Exception {
        replyToReaderOne("Fridges fear this cat.");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView replies = list(screen, MessageCommentFragment.class);
        await(() -> texts(replies, R.id.tv_comment).contains("Fridges fear this cat."));
        int row = texts(replies, R.id.tv_comment).indexOf("Fridges fear this cat.");
        assertEquals("0", texts(replies, R.id.tv_vote_num).get(row));
        replies.getAdapter().getView(row, null, replies).findViewById(R.id.tv_vote_num).performClick();
        await(() -> texts(replies, R.id.tv_vote_num).get(row).equals("1"));
    }

    private Intent push(String payload) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 10001);
        bundle.putByteArray("payload", payload.getBytes());
        return new Intent().putExtras(bundle);
    }

    @Test
    public void aPushAboutASubmissionOpensMyPublicationsWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtil.getInstance(app).setPushOpened(true);
        PreferencesUtil.getInstance(app).setForeground(1);
        new MyGetuiPushReceiver().onReceive(app, push("{\"type\":6,\"description\":\"Your story is in\"}"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        new MyGetuiJumpReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserPublishActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("getui_jump", 0));
    }

    @Test
    public void anArticlePushTappedWhileInTheBackgroundOpensTheArticleThroughTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtil.getInstance(app).setPushOpened(true);
        PreferencesUtil.getInstance(app).setForeground(2);
        new MyGetuiPushReceiver().onReceive(app, push("{\"type\":1,\"document_id\":108,\"title\":\"Sleds\"}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new MyGetuiJumpReceiver().onReceive(app, shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(108, ((DocumentBean) shadowOf(app).getNextStartedActivity().getParcelableExtra("news")).getDocumentId());
        Robolectric.buildActivity(MainActivity.class).setup().newIntent(main);
        assertEquals(108, ((DocumentBean) shadowOf(app).getNextStartedActivity().getParcelableExtra("news")).getDocumentId());
    }

    /** Taps the settings screen's row of the switch with this key, as a finger does. */
    private static void tap(ListView rows, String key) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) rows.getAdapter().getItem(i)).getKey())) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, rows.getAdapter().getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePushSwitchOfTheSettingsScreenTurnsPushesOffAndOn() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtil prefs = PreferencesUtil.getInstance(app);
        prefs.setMessageCommentUnreadNum(0);
        prefs.setPushOpened(true);
        ConfigurationManager.setPushNotificationSwitchOpened(app, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = settings.findViewById(android.R.id.list);
        tap(rows, app.getString(R.string.preference_key_push_open));
        new MyGetuiPushReceiver().onReceive(app, push("{\"type\":2,\"title\":\"New reply\",\"count\":3}"));
        assertEquals(0, prefs.getMessageCommentUnreadNum());
        tap(rows, app.getString(R.string.preference_key_push_open));
        new MyGetuiPushReceiver().onReceive(app, push("{\"type\":2,\"title\":\"New reply\",\"count\":3}"));
        assertEquals(3, prefs.getMessageCommentUnreadNum());
    }
}
