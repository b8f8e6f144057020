package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaomanLoginActivityTest {

    private BaomanLoginActivity signIn(String name, String password) throws Exception {
        StubServer.start();
        BaomanLoginActivity activity = Robolectric.buildActivity(BaomanLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_username)).setText(name);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.baoman_tologin).performClick();
        await(() -> activity.findViewById(R.id.progressbar_layout).getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void signsInAndHandsBackTheUser() throws Exception {
        BaomanLoginActivity activity = signIn("reader", "reader-pass");

        assertTrue(activity.isFinishing());
        assertEquals(BaomanLoginActivity.SUCCESS, shadowOf(activity).getResultCode());
        assertEquals(101L, shadowOf(activity).getResultIntent().getLongExtra("uid", 0));
        assertFalse(shadowOf(activity).getResultIntent().getStringExtra("token").isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheError() throws Exception {
        BaomanLoginActivity activity = signIn("reader", "nope");

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_error).getVisibility());
    }
}
