package com.zhihu.daily.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zhihu.daily.android.model.ZHImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void offlineTimeTakesTheLargestUnitPassed() {
        long now = System.currentTimeMillis();
        long day = DateUtils.ONE_WEEK_MILLS / 7;

        assertEquals("3天前", DateUtils.offlineTimeString(context, now - 3 * day - 1000));
        assertEquals("2周前", DateUtils.offlineTimeString(context, now - 15 * day));
        assertEquals("1年前", DateUtils.offlineTimeString(context, now - 400 * day));
    }

    @Test
    public void findsArticleImagesAvatarsAndTheHeadPhoto() {
        String html = "<div class=\"article-show-header\" localstyle=\"background:url(http://img.example/head.png)\"></div>"
                + "<img src=\"http://img.example/a.png\" small-src=\"http://img.example/a_s.png\">"
                + "<img class=\"avatar\" src=\"http://img.example/me.png\"><img src=\"\">";

        List<String> urls = new ArrayList<>();
        for (ZHImage image : HTMLUtils.findImgFromHTML(html, HTMLUtils.IMG_SRC, HTMLUtils.IMG_SRC_SMALL)) {
            urls.add(image.getImageUrl());
        }

        assertEquals("[http://img.example/a.png, http://img.example/me.png, http://img.example/head.png]", urls.toString());
    }

    @Test
    public void noImageModeHoldsOnlyOffWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConfigurationManager.setNoImageModeSwitchOpened(context, true);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConfigurationManager.isNoImageMode(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(ConfigurationManager.isNoImageMode(context));
    }
}
