package com.zhihu.daily.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.lang.reflect.Field;

import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.AccountRequest;
import com.zhihu.daily.android.request.LoginRequest;
import com.zhihu.daily.android.request.WeiboBindRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void dropTheManagersOfAnEarlierTestsApp() throws Exception {
        for (Class<?> manager : new Class<?>[] {UserManager.class, com.lorrono.baozoudaily.utils.UserManager.class}) {
            Field instance = manager.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void keepsTheSignedInUserAndMergesAnUpdateButNotItsToken() throws Exception {
        StubServer.start();
        CachedZhihuClient client = ClientFactory.createCachedClient(context);
        User user = client.execute(new LoginRequest(new WeiboAuthorization("sina", "keeper", "t", "r", 60))).getContent();
        UserManager.getInstance(context).saveUser(user);
        client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(UserManager.getInstance(context).loadUser().getAccessToken()));
        UserManager.getInstance(context).updateUser(client.execute(
                new WeiboBindRequest(new WeiboAuthorization("tencent", "keeper", "t", "r", 60))).getContent());

        User stored = UserManager.getInstance(context).loadUser();
        assertEquals(user.getAccessToken(), stored.getAccessToken());
        assertEquals("[sina, tencent]", stored.getBoundServices().toString());
        assertEquals(user.getUid(), client.execute(new AccountRequest()).getContent().getUid());
    }

    @Test
    public void theCurrentVersionTakesOverTheStoredUser() throws Exception {
        User user = new User();
        user.setUid(77);
        user.setName("old reader");
        user.setAccessToken("old-token");
        UserManager.getInstance(context).saveUser(user);

        com.lorrono.baozoudaily.utils.UserManager current = com.lorrono.baozoudaily.utils.UserManager.getInstance(context);
        current.userDataTransfer();

        assertEquals("77", current.loadUser().getUser_id());
        assertEquals("old-token", current.loadUser().getAccess_token());
        UserManager.getInstance(context).logout();
        assertNull(UserManager.getInstance(context).loadUser());
    }
}
