package com.zhihu.android.api.http;

import static org.junit.Assert.assertEquals;

import com.zhihu.android.api.ZhihuApiConstants;
import com.zhihu.android.api.auth.ClientLogin;
import com.zhihu.android.api.model.User;
import com.zhihu.android.api.request.GetPeopleSelfRequest;
import com.zhihu.android.api.request.UpdateUserRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CachedZhihuClientTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void handsTheCachedContentFirstAndTheFreshContentAfter() throws Exception {
        StubServer.start();
        ClientLogin login = new ClientLogin(RuntimeEnvironment.getApplication(), ZhihuApiConstants.TOKEN_SERVER_URL,
                ZhihuApiConstants.AUTHORIZATION_SERVER_URL, "reader-app", "reader-secret", mFolder.getRoot());
        CachedZhihuClient client = new CachedZhihuClient(RuntimeEnvironment.getApplication(),
                ZhihuApiConstants.API_SERVER_URL, "reader-app", "reader-secret", "1.0", 1, "test");
        client.setCredential(login.authorizeByEmail("cy@mail.example", "cy-pass", "uuid-3"));
        final List<String> seen = new ArrayList<>();
        CachedZhihuClient.IOnCachedListener listener = pGenericJson -> seen.add("cached " + ((User) pGenericJson).getName());

        String before = client.execute(new GetPeopleSelfRequest(), listener).getContent().getName();
        seen.add("fresh " + before);
        client.execute(new UpdateUserRequest(before + " II", "Trims more", "", User.GENDER_MALE));
        seen.add("fresh " + client.execute(new GetPeopleSelfRequest(), listener).getContent().getName());

        assertEquals("[fresh " + before + ", cached " + before + ", fresh " + before + " II]", seen.toString());
    }
}
