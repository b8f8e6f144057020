package com.lorrono.baozoudaily.unit.main;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.lorrono.baozoudaily.unit.user.Accounts;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.unit.user.UserActivity;
import com.lorrono.lorrono.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The drawer's screens from the main screen: the user page (sign-in when signed out), offline reading, feedback, membership; signing out. */
@RunWith(RobolectricTestRunner.class)
public class DrawerEntriesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Accounts.signOut(main);
    }

    @After
    public void tearDown() {
        Accounts.signOut(main);
    }

    /** Taps a view of this screen and brings up the screen it starts. */
    static Activity tap(Activity from, View view) throws ClassNotFoundException {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    static String shown(View view) {
        if (!view.isShown()) return "";
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void userItemOpensTheSignInScreenThenTheUserPageOnceSignedIn() throws Exception {
        assertTrue(tap(main, main.findViewById(R.id.drawer_user)) instanceof LoginActivity);
        Accounts.signIn(main, "u1001");
        Activity user = tap(main, main.findViewById(R.id.drawer_user));
        assertEquals("Reader One", ((TextView) user.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void offlineFeedbackAndMembershipItemsOpenTheirScreens() throws Exception {
        int[] items = {R.id.drawer_offline, R.id.drawer_feedback, R.id.drawer_membership};
        String[] titles = {"离线下载\n", "反馈和帮助\n", "钻石会员\n"};
        for (int i = 0; i < items.length; i++) {
            String text = shown(tap(main, main.findViewById(items[i])).getWindow().getDecorView());
            assertTrue(text, text.contains(titles[i]));
        }
    }

    @Test
    public void signingOutInTheUserPagesSettingsLeavesItSignedOut() throws Exception {
        Accounts.signIn(main, "u1001");
        UserActivity user = (UserActivity) tap(main, main.findViewById(R.id.drawer_user));
        user.findViewById(R.id.base_menu_btn).performClick();
        View settingsItem = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_settings);
        SettingsActivity settings = (SettingsActivity) tap(user, settingsItem);
        ListView list = ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content)).getListView();
        int row = list.getAdapter().getCount() - 1;
        assertEquals("退出登录", list.getAdapter().getItem(row).toString());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(settings.isFinishing());
        await(() -> "点击登录".equals(((TextView) user.findViewById(R.id.user_name)).getText().toString()));
        // signed out, the settings have no 退出登录
        user.findViewById(R.id.base_menu_btn).performClick();
        settings = (SettingsActivity) tap(user, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_settings));
        list = ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content)).getListView();
        assertFalse(list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString().contains("退出登录"));
    }
}
