package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.FavoriteAddRequest;
import com.zhihu.daily.android.request.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The titles of the rows that a list shows, rendered by its own adapter. */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.main_item_text);
            if (title != null) {
                out.add(title.getText().toString());
            } else if (row instanceof TextView) {
                out.add(((TextView) row).getText().toString());
            }
        }
        return out;
    }

    private MainActivity start() throws Exception {
        StubServer.start();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        await(() -> titles(list).size() == 4);
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheDaysWithTheirTopStoriesAndLoadsAnEarlierDay() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);

        assertEquals(List.of("Rain over the harbour", "A night at the library", "The bridge that moved", "Bread, slowly"), titles(list));
        android.support.v4.view.ViewPager pager = ((com.lorrono.baozoudaily.unit.topstories.TopStoriesPagerContainer)
                activity.findViewById(R.id.topstories_pager_container)).getViewPager();
        assertEquals(1, pager.getAdapter().getCount());
        View dayBefore = list.getAdapter().getView(4, null, list); // its first article heads the day
        assertEquals(View.VISIBLE, dayBefore.findViewById(R.id.main_date_view).getVisibility());
        assertEquals("20261212", ((TextView) dayBefore.findViewById(R.id.main_date_text)).getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.main_date_view).getVisibility());

        activity.onScroll(list, 0, list.getCount(), list.getCount());
        activity.onScrollStateChanged(list, 0);
        await(() -> titles(list).size() == 5);
        assertEquals("First light", titles(list).get(4));
    }

    @Test
    public void anArticleOpensFromTheList() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list);

        list.performItemClick(null, 3, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4L, next.getLongExtra("newsId", 0));
        assertArrayEquals(new long[]{5, 4, 3, 2}, next.getLongArrayExtra("newsList"));
    }

    @Test
    public void aFirstLoadThatFailsShowsTheRetryViewAndItsTapLoadsTheList() throws Exception {
        StubServer.start();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        System.setProperty("http.proxyHost", "127.0.0.1"); // nothing answers there: the network is down
        System.setProperty("http.proxyPort", "9");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = activity.findViewById(R.id.main_no_data);
        try {
            await(() -> retry.getVisibility() == View.VISIBLE);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        retry.performClick();
        ListView list = activity.findViewById(R.id.list);
        await(() -> titles(list).size() == 4);
        assertEquals(View.GONE, retry.getVisibility());
    }

    /** Taps an entry of the sliding menu and starts the screen it asks for, as the system would. */
    private static <T extends android.app.Activity> T open(android.app.Activity from, int entry, Class<T> type) {
        from.findViewById(entry).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theSlidingMenuOpensSectionsASectionRankingsFavouritesAndSettings() throws Exception {
        MainActivity activity = start();
        com.jeremyfeinstein.slidingmenu.lib.SlidingMenu menu = (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu)
                activity.findViewById(R.id.sliding_root_view).getParent().getParent();
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) { // the navigation button
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(menu.isMenuShowing());

        SectionListActivity sections = open(activity, R.id.menu_btn_section, SectionListActivity.class);
        ListView sectionList = sections.findViewById(R.id.list);
        await(() -> sectionList.getCount() == 2);
        assertEquals(List.of("Morning notes", "Long reads"), titles(sectionList));
        sectionList.performItemClick(null, 0, 0);
        Intent sectionIntent = shadowOf(sections).getNextStartedActivity();
        assertEquals(1L, sectionIntent.getLongExtra("section_id", 0));
        SectionActivity section = Robolectric.buildActivity(SectionActivity.class, sectionIntent).setup().get();
        ListView sectionNews = section.findViewById(R.id.list);
        await(() -> sectionNews.getCount() == 3);
        assertEquals(List.of("Rain over the harbour", "The bridge that moved", "First light"), titles(sectionNews));
        assertEquals("Morning notes", section.getSupportActionBar().getTitle());

        RankingListActivity ranking = open(activity, R.id.menu_btn_hot, RankingListActivity.class);
        ListView rankingList = ranking.findViewById(R.id.list);
        await(() -> rankingList.getCount() == 5);
        assertEquals("A night at the library", titles(rankingList).get(0));
        rankingList.performItemClick(null, 0, 0);
        assertEquals(4L, shadowOf(ranking).getNextStartedActivity().getLongExtra("newsId", 0));

        assertEquals(LoginActivity.class.getName(), clickFor(activity, R.id.menu_fav_view));
        CachedZhihuClient client = ClientFactory.createCachedClient(RuntimeEnvironment.getApplication());
        User user = client.execute(new LoginRequest(new WeiboAuthorization("sina", "collector", "t", "r", 60))).getContent();
        UserManager.getInstance(activity).saveUser(user);
        client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(user.getAccessToken()));
        client.execute(new FavoriteAddRequest(3L));
        FavoriteListActivity favorites = open(activity, R.id.menu_fav_view, FavoriteListActivity.class);
        ListView favoriteList = favorites.findViewById(R.id.list);
        await(() -> favoriteList.getCount() == 1);
        assertEquals(List.of("The bridge that moved"), titles(favoriteList));

        SettingsActivity settings = open(activity, R.id.settings_button, SettingsActivity.class);
        android.preference.PreferenceFragment switches = (android.preference.PreferenceFragment)
                settings.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(switches.findPreference(settings.getString(R.string.preference_key_no_image_mode_open)) != null);
    }

    private static String clickFor(android.app.Activity from, int entry) {
        from.findViewById(entry).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void offlineDownloadFetchesTheLatestArticlesAndShowsItsProgress() throws Exception {
        MainActivity activity = start();
        android.content.SharedPreferences offline = activity.getSharedPreferences("offline_pref", android.content.Context.MODE_PRIVATE);
        int[] heard = {-1}; // the current version's offline listeners hear the older download too
        ((com.lorrono.baozoudaily.DailyApplication) activity.getApplication()).registerOfflineDownLoadProgressListener(p -> heard[0] = p);

        offlineFromTheMenu(activity);
        android.app.NotificationManager notifications = (android.app.NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(16) != null);
        assertTrue(shadowOf(notifications).getNotification(16).extras.getString(android.app.Notification.EXTRA_TEXT).startsWith("正在离线下载"));
        await(() -> offline.getBoolean("offline_loaded", false));

        assertEquals("5,4,3,2,1", offline.getString("offline_loaded_ids", ""));
        assertEquals("离线下载完成", shadowOf(notifications).getNotification(16).extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sliding_download_percent).getVisibility());
        assertEquals(100, heard[0]);
    }

    @Test
    public void aPushOpensItsArticle() throws Exception {
        StubServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data",
                "{\"action\":\"open\",\"data\":{\"news_id\":3,\"title\":\"The bridge that moved\",\"message\":\"Engineers shifted it.\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(notifications).getNotification(3);
        assertEquals("The bridge that moved", notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3L, next.getLongExtra("newsId", 0));
    }

    @Test
    public void aPushShowsNothingWithPushSwitchedOffInSettings() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.zhihu.daily.android.utils.ConfigurationManager.setPushNotificationSwitchOpened(app, false);
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data",
                "{\"action\":\"open\",\"data\":{\"news_id\":3,\"title\":\"The bridge that moved\",\"message\":\"m\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    private static void offlineFromTheMenu(MainActivity activity) {
        activity.findViewById(R.id.menu_btn_offline).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (confirm != null && confirm.isShowing()) { // not on Wi-Fi: the download waits for a yes
            confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void offlineDownloadAskedAgainWhileRunningIsCancelled() throws Exception {
        MainActivity activity = start();
        android.content.SharedPreferences offline = activity.getSharedPreferences("offline_pref", android.content.Context.MODE_PRIVATE);
        android.app.NotificationManager notifications = (android.app.NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        offlineFromTheMenu(activity);
        offlineFromTheMenu(activity);
        await(() -> shadowOf(notifications).getNotification(16) != null && "取消下载,下载失败".equals(
                shadowOf(notifications).getNotification(16).extras.getString(android.app.Notification.EXTRA_TEXT)));

        assertEquals("取消下载,下载失败", shadowOf(notifications).getNotification(16).extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(false, offline.getBoolean("offline_loaded", false));
        offlineFromTheMenu(activity); // a new run starts again afterwards
        await(() -> offline.getBoolean("offline_loaded", false));
        assertTrue(offline.getBoolean("offline_loaded", false));
    }
}
