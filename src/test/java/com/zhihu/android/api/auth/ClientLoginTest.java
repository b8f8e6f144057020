package com.zhihu.android.api.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.zhihu.android.api.ZhihuApiConstants;
import com.zhihu.android.api.exception.ZhihuAuthException;
import com.zhihu.android.api.http.DefaultZhihuClient;
import com.zhihu.android.api.model.User;
import com.zhihu.android.api.request.GetPeopleSelfRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClientLoginTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    static ClientLogin newLogin(java.io.File pDir) throws Exception {
        return new ClientLogin(RuntimeEnvironment.getApplication(), ZhihuApiConstants.TOKEN_SERVER_URL,
                ZhihuApiConstants.AUTHORIZATION_SERVER_URL, "reader-app", "reader-secret", pDir);
    }

    private static User self(ZhihuCredential pCredential) throws Exception {
        DefaultZhihuClient client = new DefaultZhihuClient(ZhihuApiConstants.API_SERVER_URL, "reader-app", "reader-secret", "1.0", 1, "test");
        client.setCredential(pCredential);
        return client.execute(new GetPeopleSelfRequest()).getContent();
    }

    @Test
    public void passwordFlowStoresTheTokenAndRefreshReplacesIt() throws Exception {
        ZhihuCredential credential = newLogin(mFolder.getRoot()).authorizeByEmail("ada@mail.example", "ada-pass", "uuid-1");
        assertNotNull(credential.getAccessToken());

        ClientLogin again = newLogin(mFolder.getRoot());
        assertEquals(credential.getAccessToken(), again.loadCredentialByEmail("ada@mail.example").getAccessToken());

        ZhihuCredential refreshed = again.refreshToken();
        assertNotEquals(credential.getAccessToken(), refreshed.getAccessToken());
        ZhihuCredential loaded = newLogin(mFolder.getRoot()).loadCredentialByEmail("ada@mail.example");
        assertEquals(refreshed.getAccessToken(), loaded.getAccessToken());
        assertEquals(refreshed.getRefreshToken(), loaded.getRefreshToken());
        assertEquals("u1", self(loaded).getId());
    }

    @Test
    public void signatureFlowStoresTheTokenUnderTheMemberHash() throws Exception {
        ZhihuCredential credential = newLogin(mFolder.getRoot()).authorizeByMemberHash("d4e5f6", "sig-d4e5f6", "uuid-2");

        ZhihuCredential loaded = newLogin(mFolder.getRoot()).loadCredentialByMemberHash("d4e5f6");
        assertEquals(credential.getAccessToken(), loaded.getAccessToken());
        assertEquals("u2", self(loaded).getId());
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() throws Exception {
        try {
            newLogin(mFolder.getRoot()).authorizeByEmail("ada@mail.example", "not-her-pass", "uuid-1");
            fail();
        } catch (ZhihuAuthException e) {
            assertEquals("wrong account or password", e.getMessage());
        }
    }
}
