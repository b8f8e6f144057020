package com.lorrono.baozoudaily;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.CollectBean;
import com.lorrono.baozoudaily.api.bean.ConfigMenu;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.RequestCacheOption;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private static final String CONFIG = "http://config.newsapp.example/api/v7/config";
    private static final String USER_INFO = "https://api.newsapp.example/api/v31/user/info";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** What a listener received, in order: answers and errors. */
    static class Recorder<T> extends ApiManager.ResponseListener<T> {
        final List<DecoratorResponse<T>> answers = new ArrayList<>();
        final List<VolleyError> errors = new ArrayList<>();
        final List<Object> all = new ArrayList<>();

        @Override public void onResponse(DecoratorResponse<T> response) {
            answers.add(response);
            all.add(response);
        }

        @Override public void onAsyncResponse(DecoratorResponse<T> response) {
        }

        @Override public void onErrorResponse(VolleyError error) {
            errors.add(error);
            all.add(error);
        }
    }

    private static <T> Recorder<T> get(String url, RequestCacheOption option, Class<T> type) {
        Recorder<T> recorder = new Recorder<>();
        Context context = RuntimeEnvironment.getApplication();
        ApiManager.doRESTApiFromNetWorkByGson(null, context, ApiManager.TYPE_GET, url, option, null, type, recorder);
        return recorder;
    }

    @Test
    public void cacheThenNetworkDeliversTheCachedCopyFirstAndThenTheNetworksAnswer() throws Exception {
        Recorder<ConfigMenu> network = get(CONFIG, new RequestCacheOption().setShouldCache(true), ConfigMenu.class);
        await(() -> network.all.size() == 1);
        assertFalse(network.answers.get(0).isDataFromCahce);
        assertEquals(5, network.answers.get(0).result.xunfei_ad.open_time);

        Recorder<ConfigMenu> both = get(CONFIG, new RequestCacheOption().setRequestSourceMode(2), ConfigMenu.class);
        await(() -> both.all.size() == 2);
        assertTrue(both.answers.get(0).isDataFromCahce);
        assertEquals(5, both.answers.get(0).result.xunfei_ad.open_time);
        assertFalse(both.answers.get(1).isDataFromCahce);
        assertEquals("application/json; charset=utf-8", both.answers.get(1).cacheEntry.responseHeaders.get("Content-Type"));

        Recorder<ConfigMenu> cacheFirst = get(CONFIG, new RequestCacheOption().setRequestSourceMode(0), ConfigMenu.class);
        await(() -> cacheFirst.all.size() == 1);
        assertTrue(cacheFirst.answers.get(0).isDataFromCahce);
    }

    @Test
    public void aCopySavedByCacheManagerIsWhatACacheOnlyRequestReads() throws Exception {
        UserBean user = new UserBean();
        user.setName("saved");
        CacheManager.saveCache(RuntimeEnvironment.getApplication(), USER_INFO, user, "application/json; charset=utf-8", "utf-8");
        Recorder<UserBean> cached = get(USER_INFO, new RequestCacheOption().setRequestSourceMode(3), UserBean.class);
        await(() -> cached.all.size() == 1);
        assertTrue(cached.answers.get(0).isDataFromCahce);
        assertEquals("saved", cached.answers.get(0).result.getName());
    }

    @Test
    public void aFailingRequestGivesAnErrorThatSaysWhereItCameFrom() throws Exception {
        Recorder<ConfigMenu> plain = get(CONFIG + "/missing", null, ConfigMenu.class);
        await(() -> plain.all.size() == 1);
        assertFalse(plain.errors.get(0).isErrorFomCache());

        Recorder<ConfigMenu> both = get(CONFIG + "/missing", new RequestCacheOption().setRequestSourceMode(2), ConfigMenu.class);
        await(() -> both.all.size() == 2);
        assertTrue(both.errors.get(0).isErrorFomCache());
        assertFalse(both.errors.get(1).isErrorFomCache());
    }

    @Test
    public void aRequestToAnHttpsHostWorks() throws Exception {
        Recorder<CollectBean> recorder = new Recorder<>();
        ApiManager.doRESTApiFromNetWorkByGson(RuntimeEnvironment.getApplication(), ApiManager.TYPE_POST,
                "https://api.newsapp.example/api/v31/android/install", null, CollectBean.class, recorder);
        await(() -> recorder.all.size() == 1);
        assertEquals("127.0.0.1", recorder.answers.get(0).result.getIp());
    }
}
