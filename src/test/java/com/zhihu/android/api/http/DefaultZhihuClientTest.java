package com.zhihu.android.api.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zhihu.android.api.ZhihuApiConstants;
import com.zhihu.android.api.auth.ClientLogin;
import com.zhihu.android.api.exception.UnauthorizedException;
import com.zhihu.android.api.exception.ZhihuApiException;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.User;
import com.zhihu.android.api.model.Users;
import com.zhihu.android.api.request.AddAnswerRequest;
import com.zhihu.android.api.request.DeleteAnswerRequest;
import com.zhihu.android.api.request.GetAnswerRequest;
import com.zhihu.android.api.request.GetFollowersByPeopleRequest;
import com.zhihu.android.api.request.GetPeopleRequest;
import com.zhihu.android.api.request.GetPeopleSelfRequest;
import com.zhihu.android.api.request.GetQuestionRequest;
import com.zhihu.android.api.request.UnDeleteAnswerRequest;
import com.zhihu.android.api.request.UpdateUserRequest;
import com.zhihu.android.api.request.UploadAvatarRequest;
import com.zhihu.android.api.util.ZhihuJson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DefaultZhihuClientTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private StubServer mServer;
    private DefaultZhihuClient mClient;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start();
        ClientLogin login = new ClientLogin(RuntimeEnvironment.getApplication(), ZhihuApiConstants.TOKEN_SERVER_URL,
                ZhihuApiConstants.AUTHORIZATION_SERVER_URL, "reader-app", "reader-secret", mFolder.getRoot());
        mClient = newClient();
        mClient.setCredential(login.authorizeByEmail("ada@mail.example", "ada-pass", "uuid-1"));
    }

    private static DefaultZhihuClient newClient() {
        return new DefaultZhihuClient(ZhihuApiConstants.API_SERVER_URL, "reader-app", "reader-secret", "1.0", 1, "test");
    }

    @Test
    public void getsOneResource() throws Exception {
        User user = mClient.execute(new GetPeopleRequest("u2")).getContent();
        assertEquals("Ben Writer", user.getName());
        assertEquals(User.GENDER_MALE, user.getGender());
    }

    @Test
    public void pagingFollowsThePagingOfTheLastPage() throws Exception {
        GetFollowersByPeopleRequest request = new GetFollowersByPeopleRequest("u1");
        request.setLimit(2);
        Users first = mClient.execute(request).getContent();
        request.setPaging(first.getPaging(), true);
        Users second = mClient.execute(request).getContent();

        List<String> names = new ArrayList<>();
        for (User user : first.getData()) {
            names.add(user.getName());
        }
        names.add("|");
        for (User user : second.getData()) {
            names.add(user.getName());
        }
        assertEquals("[Ben Writer, Cy Editor, |, Dee Critic]", names.toString());
    }

    @Test
    public void pagingFallsBackToTheOffsetAndGoesBackByBeforeId() throws Exception {
        GetFollowersByPeopleRequest request = new GetFollowersByPeopleRequest("u1");
        request.setLimit(2);
        request.setPaging(ZhihuJson.newCompatibleJsonFactory().fromString("{\"next_offset\":2}", Paging.class), true);
        Users last = mClient.execute(request).getContent();
        assertEquals("Dee Critic", last.getData().get(0).getName());

        request.setPaging(last.getPaging(), false);
        assertEquals("Cy Editor", mClient.execute(request).getContent().getData().get(1).getName());
    }

    @Test
    public void changesShowInTheNextGet() throws Exception {
        mClient.execute(new UpdateUserRequest("Ada Renamed", "New headline", "About Ada", User.GENDER_FEMALE));
        assertEquals("Ada Renamed", mClient.execute(new GetPeopleSelfRequest()).getContent().getName());

        Answer added = mClient.execute(new AddAnswerRequest(1, "Meanders migrate downstream.")).getContent();
        long id = ((Number) added.get("id")).longValue();
        assertEquals("Meanders migrate downstream.", mClient.execute(new GetAnswerRequest(id)).getContent().get("content"));
        assertEquals("Meanders migrate downstream.", mClient.execute(new UnDeleteAnswerRequest(id)).getContent().get("content"));

        assertTrue(mClient.execute(new DeleteAnswerRequest(id)).getContent().isSuccess());
        try {
            mClient.execute(new GetAnswerRequest(id));
            fail();
        } catch (ZhihuApiException e) {
            assertFalse(e instanceof UnauthorizedException);
        }
    }

    @Test
    public void errorsCarryTheApiErrorMessage() throws Exception {
        try {
            newClient().execute(new GetPeopleSelfRequest());
            fail();
        } catch (UnauthorizedException e) {
            assertEquals("a valid access token is required", e.getMessage());
        }
        try {
            mClient.execute(new GetQuestionRequest(999));
            fail();
        } catch (ZhihuApiException e) {
            assertFalse(e instanceof UnauthorizedException);
            assertEquals("no resource at questions/999", e.getApiError().getMessage());
        }
    }

    @Test
    public void avatarUploadSendsTheFileAsMultipart() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff, 42};
        assertTrue(mClient.execute(new UploadAvatarRequest(new ByteArrayInputStream(image))).getContent().isSuccess());

        assertArrayEquals(image, mServer.<byte[]>received("api.avatar.bytes"));
        String headers = mServer.received("api.avatar.headers");
        assertTrue(headers, headers.contains("name=\"picture\"; filename=\"avatar.img\""));
        assertTrue(headers, headers.contains("image/*"));
    }
}
