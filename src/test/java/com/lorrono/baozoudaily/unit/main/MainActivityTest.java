package com.lorrono.baozoudaily.unit.main;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The main screen: tabs and lists from the stand-in server, the drawer, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity act;
    private DrawerLayout drawer;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = act.findViewById(R.id.drawer_layout);
        await(() -> shown(drawer).contains("Why toast lands butter side down"));
    }

    private static String shown(View view) {
        if (!view.isShown()) return "";
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Frames for the drawer's slide. */
    private void frames() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            act.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void tabsFromTheServerAndTheFirstTabsList() {
        String text = shown(drawer);
        assertTrue(text, text.contains("新闻速递\n") && text.contains("Latest\nVideos\nBoard\n"));
        assertTrue(text, text.contains("A cat learns to open the fridge\nAnn Writer | Daily Laughs\n"));
        ((View) act.findViewById(R.id.content_view).getParent()).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A cat learns to open the fridge", next.<DocumentBean>getParcelableExtra("news").getTitle());
        WebView board = act.findViewById(R.id.webview_content);
        assertEquals("http://m.newsapp.example/board", shadowOf(board).getLastLoadedUrl().split("\\?")[0]);
    }

    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondPress() {
        act.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        frames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        act.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        act.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void nightModeFromTheMenuRecoloursTheDrawer() {
        act.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigurationManager.isDarkModeSwitchOpened(act));
        assertEquals(0xFF252525, ((ColorDrawable) act.findViewById(R.id.main_drawer).getBackground()).getColor());
    }

    /** Playing a video row shows the player over it and counts the play on the server. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void playingAVideoRowCountsThePlay() throws InterruptedException {
        TextView count = act.findViewById(R.id.tv_playcount);
        // The count is the server's, whatever played before.
        String next = (Integer.parseInt(count.getText().toString().replace("  播放", "")) + 1) + "  播放";
        act.findViewById(R.id.iv_video_play_icon).performClick();
        assertTrue(act.findViewById(R.id.video_view).isShown());
        await(() -> next.equals(count.getText().toString()));
    }

    /** The video row's share sheet: sharing is unavailable here (cancelled); a favourite needs a sign-in. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void shareSheetOfAVideoRow() throws InterruptedException {
        UserManager.getInstance(act).logout(); // signed out, whatever signed in before
        act.findViewById(R.id.iv_share_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_weixin_img).performClick();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the sheet takes one click a second (by the wall clock)
        sheet.findViewById(R.id.share_favorite_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenVideoLocksTheDrawerAndBackLeavesIt() {
        act.findViewById(R.id.video_fullscreen).performClick();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        act.onBackPressed();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertFalse(act.isFinishing());
    }

    @Test
    public void homeItemOnTheHomeScreenStillLetsBackLeaveFullScreenVideo() {
        act.findViewById(R.id.drawer_home).performClick();
        act.findViewById(R.id.video_fullscreen).performClick();
        act.onBackPressed();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }
}
