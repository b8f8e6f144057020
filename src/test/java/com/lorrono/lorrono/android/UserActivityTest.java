package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.weibo.sdk.android.component.Authorize;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /** Signs in through the sign-in screen's own-account entry, as a reader would, and opens the user page. */
    private UserActivity signInAndOpen(String name, String password) throws Exception {
        StubServer.start();
        UserManager users = UserManager.getInstance(RuntimeEnvironment.getApplication());
        users.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.baoman_login).performClick();
        Intent toAccount = shadowOf(login).getNextStartedActivity();
        BaomanLoginActivity account = Robolectric.buildActivity(BaomanLoginActivity.class, toAccount).setup().get();
        ((EditText) account.findViewById(R.id.login_username)).setText(name);
        ((EditText) account.findViewById(R.id.login_password)).setText(password);
        account.findViewById(R.id.baoman_tologin).performClick();
        await(account::isFinishing);
        shadowOf(login).receiveResult(toAccount, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        await(() -> users.loadUser() != null);

        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        await(() -> activity.getClient().getAuthorizationInitializer() != null);
        return activity;
    }

    @Test
    public void showsTheSignedInNameAndUploadsANewAvatar() throws Exception {
        UserActivity activity = signInAndOpen("reader", "reader-pass");
        User user = UserManager.getInstance(activity).loadUser();
        assertEquals("reader", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());

        activity.findViewById(R.id.user_avatar_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_btn).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        await(() -> !user.getAvatarUrl().equals(UserManager.getInstance(activity).loadUser().getAvatarUrl()));

        byte[] uploaded = StubServer.start().received("old avatar of " + user.getUid());
        assertNotNull(uploaded);
        assertTrue(UserManager.getInstance(activity).loadUser().getAvatarUrl().endsWith("-" + uploaded.length + ".png"));
    }

    /** Signs in a new account through a Weibo sign-in's `login` and opens the user page. */
    private UserActivity openSignedInThrough(String source, String who) throws Exception {
        StubServer.start();
        com.zhihu.daily.android.http.CachedZhihuClient client = com.zhihu.daily.android.http.ClientFactory.createCachedClient(RuntimeEnvironment.getApplication());
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(client.execute(new com.zhihu.daily.android.request.LoginRequest(
                new com.zhihu.daily.android.model.WeiboAuthorization(source, who, "t", "r", 60))).getContent());
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        await(() -> activity.getClient().getAuthorizationInitializer() != null);
        return activity;
    }

    @Test
    public void aSinaOrTencentWeiboSignInReportsCancelledAndBindsNothing() throws Exception {
        UserActivity activity = signInAndOpen("editor", "editor-pass");

        activity.findViewById(R.id.user_bind_sina_weibo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance(activity).loadUser().isBindSinaWeibo());
        assertEquals(R.mipmap.icon_sinaweibo_unbunding,
                shadowOf(activity.findViewById(R.id.user_bind_sina_weibo).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.user_bind_tencent_weibo).performClick();
        Intent toTencent = shadowOf(activity).getNextStartedActivity();
        Authorize authorize = Robolectric.buildActivity(Authorize.class, toTencent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(authorize).getResultCode());
        shadowOf(activity).receiveResult(toTencent, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());

        assertFalse(UserManager.getInstance(activity).loadUser().isBindTencentWeibo());
        assertEquals(R.mipmap.icon_tencentweibo_unbunding,
                shadowOf(activity.findViewById(R.id.user_bind_tencent_weibo).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aBoundSinaWeiboIsUnboundOnceConfirmed() throws Exception {
        UserActivity activity = openSignedInThrough("sina", "unbinder");
        assertTrue(UserManager.getInstance(activity).loadUser().isBindSinaWeibo());

        activity.findViewById(R.id.user_bind_sina_weibo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !UserManager.getInstance(activity).loadUser().isBindSinaWeibo());

        assertFalse(UserManager.getInstance(activity).loadUser().isBindSinaWeibo());
    }
}
