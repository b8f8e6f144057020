package com.lorrono.ads.splash;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.ads.R;
import com.lorrono.ads.splash.bean.SplashBean;
import com.lorrono.ads.splash.bean.SplashListBean;
import com.lorrono.ads.splash.ui.SplashWebPageActivity;
import com.lorrono.ads.splash.util.SplashADEventListener;
import com.lorrono.ads.splash.util.SplashADShowListener;
import com.lorrono.ads.splash.util.SplashFileUtils;
import com.lorrono.ads.splash.util.SplashLogoViewCreater;
import com.lorrono.ads.splash.util.SplashPreferencesUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashControlTest {
    private static final String IMAGE = "http://ads-api.example/images/splash.png";
    private static StubServer server;
    private final List<String> events = new ArrayList<>();
    private final List<Long> shown = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    /** The preferences helper keeps the first context it sees; each test has a new Application. */
    @Before
    public void forgetPreferences() throws Exception {
        java.lang.reflect.Field f = SplashPreferencesUtil.class.getDeclaredField("preferencesUtil");
        f.setAccessible(true);
        f.set(null, null);
    }

    private Activity launch(String appKey) {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(act);
        act.setContentView(container);
        new SplashControl.Builder(act).setSplashContainer(container).setAppKey(appKey)
                .setSplashShowListener(new SplashADShowListener() {
                    public void onSplashShow() { events.add("show"); }
                    public void onSplashDismissed() { events.add("dismissed"); }
                })
                .setSplashLogoViewCreater(new SplashLogoViewCreater() {
                    public View creatSplashFullscreenLogoView() { return null; }
                    public View creatSplashButtomLogoView(int height) { return new View(act); }
                })
                .setSplashADEventListener(new SplashADEventListener() {
                    public void onAdShowEvent(SplashBean bean) { shown.add(bean.getId()); }
                    public void onAdClickEvent(SplashBean bean) { }
                    public void onAdSkipClickEvent(SplashBean bean, int status) { }
                })
                .create().start();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    private static File cached(String url) {
        return new File(SplashFileUtils.getCacheDirectory(RuntimeEnvironment.getApplication()),
                SplashFileUtils.getFilenameForKey(url));
    }

    @Test
    public void aFetchedAdIsCachedThenShownWithTheSkipCountdownUntilItCloses() throws Exception {
        Activity first = launch("reader-ads-key");
        assertEquals(List.of("dismissed"), events);
        await(() -> cached(IMAGE).length() == 79);
        Map<String, String> signed = server.received("boot_pages");
        assertNotNull(signed.get("Sign"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(first.isFinishing());

        Activity second = launch("reader-ads-key");
        assertEquals(List.of("dismissed", "show"), events);
        assertEquals(List.of(101L), shown);
        assertNotNull(((ImageView) second.findViewById(R.id.iv_splash_ad)).getDrawable());
        TextView skip = second.findViewById(R.id.btn_skip);
        await(() -> "跳过 2".contentEquals(skip.getText()));
        await(() -> events.size() == 3);
        assertEquals("跳过 1", skip.getText().toString());
        assertEquals("dismissed", events.get(2));
    }

    @Test
    public void launchesRotateThroughTheCachedAdsAndAClickOpensTheTargetByAdType() throws Exception {
        SplashListBean list = new SplashListBean().jsonToBean("{\"status\":0,\"ad_list\":["
                + ad(1, 0, "http://ads-api.example/landing/1") + "," + ad(2, 2, "http://ads-api.example/landing/2") + "]}");
        Application app = RuntimeEnvironment.getApplication();
        SplashPreferencesUtil.getInstance(app).setSplashData(list);
        Files.copy(StubServer.data("ads/splash.png"), cached(IMAGE).toPath());

        Activity act = launch("no-such-key");
        act.findViewById(R.id.iv_splash_ad).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads-api.example/landing/1", page.getStringExtra("url"));

        act = launch("no-such-key");
        assertEquals("跳过", ((TextView) act.findViewById(R.id.btn_skip)).getText().toString());
        act.findViewById(R.id.iv_splash_ad).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://ads-api.example/landing/2", view.getDataString());

        launch("no-such-key").findViewById(R.id.btn_skip).performClick();
        assertEquals(List.of(1L, 2L, 1L), shown);
        assertEquals("dismissed", events.get(events.size() - 1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLaunchPastTheLastValidAdWrapsToTheFirstAndASecondSkipDoesNothing() throws Exception {
        SplashListBean list = new SplashListBean().jsonToBean("{\"status\":0,\"ad_list\":["
                + ad(1, 0, "http://ads-api.example/landing/1") + ","
                + ad(2, 0, "http://ads-api.example/landing/2").replace("4102444800000", "1") + "]}");
        SplashPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setSplashData(list);
        Files.copy(StubServer.data("ads/splash.png"), cached(IMAGE).toPath());

        launch("no-such-key");
        Activity second = launch("no-such-key");
        assertEquals(List.of(1L, 1L), shown);
        View skip = second.findViewById(R.id.btn_skip);
        skip.performClick();
        skip.performClick();
        assertEquals(List.of("show", "show", "dismissed"), events);
    }

    private static String ad(int id, int type, String src) {
        return "{\"id\":" + id + ",\"ad_src\":\"" + src + "\",\"keep_time\":0,\"valid_start\":0,\"valid_end\":4102444800000,"
                + "\"ad_type\":" + type + ",\"view_style\":1,\"image_list\":[{\"img_src\":\"" + IMAGE + "\",\"img_format\":\"0\"}]}";
    }
}
