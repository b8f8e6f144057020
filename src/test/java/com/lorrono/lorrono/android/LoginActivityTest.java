package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The older screens' sign-in: the account screen's answer becomes the older UserManager's user. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void theAccountSignInLeavesTheOlderUserManagerSignedIn() throws Exception {
        StubServer.start();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();

        act.findViewById(R.id.baoman_login).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(BaomanLoginActivity.class.getName(), asked.intent.getComponent().getClassName());

        BaomanLoginActivity account = Robolectric.buildActivity(BaomanLoginActivity.class, asked.intent).setup().get();
        ((EditText) account.findViewById(R.id.login_username)).setText("reader");
        ((EditText) account.findViewById(R.id.login_password)).setText("reader-pass");
        account.findViewById(R.id.baoman_tologin).performClick();
        await(account::isFinishing);
        Intent answer = shadowOf(account).getResultIntent();
        shadowOf(act).receiveResult(asked.intent, shadowOf(account).getResultCode(), answer);
        await(act::isFinishing);

        assertTrue(act.isFinishing());
        User user = UserManager.getInstance(act).loadUser();
        assertEquals(101L, user.getUid());
        assertEquals("reader", user.getName());
        assertTrue(user.getAccessToken().length() > 0);
    }
}
