package com.pelranor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelranor.hkddz.AppActivity;
import com.pelranor.hkddz.MyApplication;
import com.pelranor.hkddz.lorrono.R;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Engine.Api.class)
public class AndroidApiTest {

    /** The game's launcher, started as the home screen starts it; it hands itself to the bridge. */
    private static AppActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    @Test
    public void theStartActivityOpensAndTheEnginesCallsShowAnAlertAndAWebPage() {
        AppActivity act = start();
        assertTrue(act.getApplication() instanceof MyApplication);
        assertSame(act, AndroidApi.mainActivity);

        AndroidApi.ShowOSMsg("提示", "金币不足", "确定", "");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(alert).getTitle().toString());
        assertEquals("金币不足", shadowOf(alert).getMessage().toString());
        assertEquals("确定", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        AndroidApi.OpenWebView("http://shop.example/bydr/carrier_card.html", "充值中心", "0");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog web = ShadowDialog.getLatestDialog();
        assertTrue(web instanceof MyWebView && web.isShowing());
        assertEquals("充值中心", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("http://shop.example/bydr/carrier_card.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The page's bridge answers the site the view was opened on, not another site it led to. */
    @Test
    public void theWebPageBridgeAnswersOnlyTheOpenedSiteAndADownloadNoAppViewsIsDropped() {
        start();
        AndroidApi.OpenWebView("http://shop.example/bydr/carrier_card.html", "充值中心", "0");
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView web = (MyWebView) ShadowDialog.getLatestDialog();
        WebView view = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        client.onPageStarted(view, "http://other.example/pay.html", null);
        web.callbackByJs("closeWebView", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(view).getDownloadListener().onDownloadStart("x-unknown://file/1", "", "", "application/octet-stream", 1);

        client.onPageStarted(view, "http://shop.example/bydr/done.html", null);
        web.startFunction();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isShowing());
    }

    /** A command's output is read whole, however much it writes. */
    @Test
    public void execReadsAnOutputLargerThanThePipeHolds() throws Exception {
        Future<String> result = Executors.newSingleThreadExecutor().submit(
                () -> GlobalMethod.exec(new String[] {"sh", "-c", "head -c 200000 /dev/zero"}));
        assertEquals(200001, result.get(20, TimeUnit.SECONDS).length());
    }

    /** The launcher shortcut is asked for once a version, with the game's name and icon. */
    @Test
    public void addShortCutAsksTheHomeScreenForTheGamesShortcutOnce() {
        AppActivity act = start();
        AndroidApi.AddShortCut();
        AndroidApi.AddShortCut();
        List<Intent> sent = shadowOf(act.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent shortcut = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("斗地主", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.pelranor.hkddz.lorrono:drawable/icon", icon.resourceName);
        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.pelranor.hkddz.lorrono", open.getComponent().getPackageName());
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(shortcut.getBooleanExtra("duplicate", true));
    }

    /** The engine asks for a picture; the gallery's or the camera's answer tells it whether one came. */
    @Test
    public void aPictureFromTheGalleryOrTheCameraReachesTheEngineAndACancelDoesNot() throws Exception {
        AppActivity act = start();
        Engine.calls.clear();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(act.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        answer(act, AndroidApi::GetImageFromLocal, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Paths.get(GlobalMethod.GetSDResPath(act) + "tmp.jpg")));
        answer(act, AndroidApi::GetImageFromCamera, Activity.RESULT_OK, null);
        answer(act, AndroidApi::GetImageFromLocal, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("image 1", "image 1", "image 0"), Engine.calls);
    }

    private static void answer(AppActivity act, Consumer<String> ask, int result, Intent data) {
        ask.accept("tmp.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), result, data);
    }
}
