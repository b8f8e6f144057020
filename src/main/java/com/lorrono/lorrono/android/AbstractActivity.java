/*
 * A base Activity that applies the saved day or night theme before subclasses inflate their
 * layouts, tints the status bar to match, and keeps one cached API client per screen. onResume
 * attaches the stored user's access token to that client, and onPause flushes its cache. Theme
 * switches go through EventBus: themeChange saves the setting and posts a ThemeChangeEvent, and
 * every registered activity receives it in onEvent and passes it to its own onThemeChanged. Cache
 * callbacks may arrive on another thread and are moved to the UI thread before onPostRefresh runs.
 */
package com.lorrono.lorrono.android;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.SystemBarTintManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.system.SystemUtils;
import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.utils.ConfigurationManager;

import de.greenrobot.event.EventBus;

public abstract class AbstractActivity extends AppCompatActivity implements CachedZhihuClient.IOnCachedListener{

    private CachedZhihuClient client;
    protected SystemBarTintManager tintManager;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // The theme is set here, before subclasses call setContentView, so their layouts resolve
        // attributes against the chosen day or night style.
        super.onCreate(pSavedInstanceState);
        // 动态设置主题 一定要放到setContentView上面
        if (ConfigurationManager.isDarkModeSwitchOpened(this)) {
            setTheme(R.style.Night_DarkTheme);
        } else {
            setTheme(R.style.Day_LightTheme);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar lets the SystemBarTintManager draw its own colored view
            // behind the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        client = ClientFactory.createCachedClient(this);
        // Registration must be undone in onDestroy, or the bus keeps a reference to this finished
        // Activity.
        EventBus.getDefault().register(this);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
    }

    //设置状态栏颜色
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a theme changed while this Activity was stopped is picked up
        // when it returns.
        statusBarTintColorChange();
    }
    protected void statusBarTintColorChange() {
        if (ConfigurationManager.isDarkModeSwitchOpened(this)) {
            tintManager.setStatusBarTintResource(R.color.main_style_night_color);
        } else {
            tintManager.setStatusBarTintResource(R.color.main_style_color);
        }
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A token is attached only when a saved user exists; with no user, any initializer set
        // earlier stays on the client.
        User user = UserManager.getInstance(this).loadUser();
        if (user != null) {
            client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(user.getAccessToken()));
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        // Before Honeycomb, returning true here uses up the menu key so the default options menu
        // is not shown.
        if (!SystemUtils.SDK_VERSION_HONEYCOMB_OR_LATER && (pKeyCode == KeyEvent.KEYCODE_MENU)) {
            return true;
        } else {
            return super.onKeyDown(pKeyCode, pKeyEvent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushing on pause writes cached responses before the Activity can be stopped or killed.
        client.flushCache();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers posted ThemeChangeEvent objects to this method because of its
     * onEvent name and parameter type.
     */
    public void onEvent(ThemeChangeEvent event){
        onThemeChanged(event.isDarkMode);
    }

    public CachedZhihuClient getClient() {
        return client;
    }

    public void themeChange(boolean isNightMode) {
        // The setting is saved before posting, so any activity that reads ConfigurationManager
        // while handling the event already sees the new value.
        ConfigurationManager.setDarkModeSwitchOpened(this, isNightMode);
        EventBus.getDefault().post(new ThemeChangeEvent(isNightMode));
    }
    public void changeActionBar(boolean isNightMode, Toolbar toolbar){
        MLog.e("kvp", "change current theme to == " + isNightMode);
        if(isNightMode){
            tintManager.setStatusBarTintResource(R.color.main_style_night_color);
            toolbar.setBackgroundResource(R.color.main_style_night_color);
        }else{
            tintManager.setStatusBarTintResource(R.color.main_style_color);
            toolbar.setBackgroundResource(R.color.main_style_color);
        }
    }

    @Override
    public void onCached(AbstractZhihuGenericJson pAbstractZhihuGenericJson) {
        // The client can call onCached off the main thread; posting to the UI thread lets
        // onPostRefresh touch views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPostRefresh(pAbstractZhihuGenericJson);
            }
        });
    }

    protected abstract void onPostRefresh(AbstractZhihuGenericJson pContent);
    public abstract boolean onThemeChanged(boolean isNightMode) ;

}
