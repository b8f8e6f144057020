/*
 * Base activity that applies the stored day or night theme and status bar tint on creation, tracks
 * foreground state in preferences, and reports pages to analytics. It relaunches the launcher
 * screen when the app returns after more than five minutes in the background: onStop records
 * whether the app is still in front and, if not, stamps the time, and onStart compares that stamp
 * with now. Theme switches travel over the default EventBus: themeChange stores the flipped switch
 * and posts an event that every registered activity receives in onEvent, which retints the share
 * dialog and status bar and then calls the subclass's onThemeChanged.
 */
package com.lorrono.baozoudaily.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.LauncherActivity;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.SystemBarTintManager;
import com.lorrono.baozoudaily.utils.SystemUtils;
import com.lorrono.baozoudaily.utils.ThemeChangeAnimationUtils;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.ShareProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Activity基类
 */
public abstract class AbstractActivity extends AppCompatActivity {
    /**
     * imageLoader is taken from ImageLoader.getInstance() once for each activity instance.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    protected SystemBarTintManager tintManager;
    protected ShareProgressDialog umengDialog;
    private boolean isCurrentRunningForeground = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen here, before subclasses call setContentView, so their views are
        // inflated with the day or night attributes.
        if (ConfigurationManager.isDarkModeSwitchOpened(this)){
            setTheme(R.style.Night_DarkTheme);
        }else {
            setTheme(R.style.Day_LightTheme);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (this.isStatusBarTranslucentOnStart()){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//必须放在setContentView之前
            }
        }
        // Paired with unregister in onDestroy; without this registration onEvent would never
        // receive ThemeChangeEvent posts.
        EventBus.getDefault().register(this);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        if (isStatusBarTintColorChangeOnStart()){
            // Tinted without animation, since the activity is only being created.
            statusBarTintColorChange(false);
        }
        umengDialog = new ShareProgressDialog(this);
        MLog.d("AbstractActivity onCreate:" + this);
    }

    /**
     * 子类是否在onCreate方法中更改状态栏颜色，改变为不同背景颜色的状态栏
     *
     * @return 默认返回true表示在onCreate中更改状态栏颜色
     */
    protected boolean isStatusBarTintColorChangeOnStart() {
        return true;
    }

    protected boolean isStatusBarTranslucentOnStart() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MLog.d("AbstractActivity onRestart:" + this);
        // Seconds since the time saved in onStop; e.g. saved 1000 and now 1400 gives 400, which
        // exceeds 300 and, if the app had left the foreground, opens LauncherActivity.
        long time = System.currentTimeMillis() / 1000 - PreferencesUtil.getInstance(this).getRunningForegroundTime();
        MLog.d("后台停留时间 time = " + time);
        if (!isCurrentRunningForeground && time > 5 * 60) {
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MLog.d("AbstractActivity onRestart:" + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The values 0, 1 and 2 are written on resume, pause and destroy respectively.
        PreferencesUtil.getInstance(this).setForeground(0);
        // Points the shared share-dialog setting at the dialog of the activity now in front.
        Config.dialog = umengDialog;
        MLog.d("AbstractActivity onResume:" + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        PreferencesUtil.getInstance(this).setForeground(1);
        MLog.d("AbstractActivity onPause:" + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MLog.d("AbstractActivity onStop:" + this);
        // Taken on stop so that onStart can tell whether the whole app left the foreground or this
        // activity was only covered by another one of the app.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            PreferencesUtil.getInstance(this).setRunningForegroundTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PreferencesUtil.getInstance(this).setForeground(2);
        MLog.d("AbstractActivity onDestroy:" + this);
    }

    /**
     * 夜间模式切换监听事件
     *
     * @param event
     */
    public void onEvent(final ThemeChangeEvent event) {
        onGlobalThemeChanged(event.isDarkMode);
    }

    /**
     * 发起夜间模式改变
     */
    public void themeChange() {
        // The flipped switch is stored before posting, so activities created afterwards read the
        // new mode in onCreate.
        boolean isDarkModeSwitchOpen = !ConfigurationManager.isDarkModeSwitchOpened(this);
        MLog.d(this+"themeChange :"+isDarkModeSwitchOpen);
        ConfigurationManager.setDarkModeSwitchOpened(this, isDarkModeSwitchOpen);
        // The posting activity is registered too, so it retints itself through onEvent like every
        // other open activity.
        EventBus.getDefault().post(new ThemeChangeEvent(isDarkModeSwitchOpen));
    }

    /**
     * 按日间/夜间模式设置状态栏颜色
     *
     * @param isWithAnimation 是否带动画效果
     */
    public void statusBarTintColorChange(boolean isWithAnimation) {
        MLog.d(this+"statusBarTintColorChange ");
        if (ConfigurationManager.isDarkModeSwitchOpened(this)) {
            // 夜间模式
            if (isWithAnimation) {
                tintManager.setStatusBarTintColorWithAnimation(getResources().getColor(R.color.main_style_night_color));
            } else {
                tintManager.setStatusBarTintResource(R.color.main_style_night_color);//通知栏所需颜色
            }
        } else {
            // 日间模式
            if (isWithAnimation) {
                tintManager.setStatusBarTintColorWithAnimation(getResources().getColor(R.color.main_style_color));
            } else {
                tintManager.setStatusBarTintResource(R.color.main_style_color);//通知栏所需颜色
            }
        }
    }

    /**
     * 清空状态栏颜色设置，改变为透明的状态栏
     */
    public void statusBarTintColorClear() {
        MLog.d(this + "statusBarTintColorClear ");
        tintManager.setStatusBarTintResource(android.R.color.transparent);//通知栏所需颜色
    }

    public void changeActionBar(boolean destroyNightMode,Toolbar mToolBar){
        int prColor;
        // The target is the night or day main colour; the toolbar animates from its current colour
        // to it.
        if (destroyNightMode){
            prColor=getResources().getColor(R.color.main_style_night_color);
        }
        else {
            prColor=getResources().getColor(R.color.main_style_color);
        }
        try {
            Drawable drawable = mToolBar.getBackground();
            int comeColor;
            if (drawable instanceof ColorDrawable){
                comeColor=((ColorDrawable)drawable).getColor();
            }
            else {
                // A background that is not a plain colour, or none at all, starts the animation
                // from 0, fully transparent.
                comeColor=0;
            }
            ThemeChangeAnimationUtils.startThemeChangeAnimation(mToolBar,"backgroundColor",comeColor,prColor);
        }catch (Exception e){
            // Any failure while reading or animating falls back to setting the target colour at
            // once.
            mToolBar.setBackgroundColor(prColor);
        }
    }

    /**
     * Order: the share dialog first, then the animated status bar, then the subclass's own views.
     */
    private void onGlobalThemeChanged(boolean isDarkModeSwitchOpen) {
        if (umengDialog != null) {
            umengDialog.setNightMode(isDarkModeSwitchOpen);
        }
        statusBarTintColorChange(true);
        onThemeChanged(isDarkModeSwitchOpen);
    }

    /**
     * 夜间模式切换时进行全局UI配色变化，由子类实现
     * @param newDarkModeSwitch 夜间开关状态
     */
    protected abstract boolean onThemeChanged(boolean newDarkModeSwitch);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Honeycomb the menu key is swallowed by returning true, so no options menu opens.
        if (!SystemUtils.SDK_VERSION_HONEYCOMB_OR_LATER
                && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 该应用是否处于前台
     * @return
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // Returns true only if some running process with foreground importance has this app's
        // process name.
        for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(getApplicationInfo().processName)) {
                MLog.d("应用进入前台 isRunningForeGround");
                return true;
            }
        }
        MLog.d("应用进入后台 isRunningBackGround");
        return false;
    }
}
