/*
 * Registers a runtime broadcast receiver for screen-on, screen-off and user-present broadcasts and
 * forwards each one to a ScreenStateListener. Call begin with the listener first, because the
 * receiver calls the stored listener directly. Call unregisterListener once for each registration,
 * on the same Context. The receiver is created once in the constructor and reused across
 * registrations.
 */
package com.lorrono.baozoudaily.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 屏幕监听
 */
public class ScreenListener {

    /**
     * Used both to register and to unregister, so both calls go through this same Context.
     */
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 启动屏幕广播接收器
     *
     * @param listener
     */
    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        registerListener();
    }

    /**
	 * 判断当前设备是否在锁屏界面上。
	 *
	 * @param context Context。
	 * @return true为锁屏界面，反之不是。
	 */
    public static boolean isScreenLocked(final Context context) {
    	// Needs no registration; inKeyguardRestrictedInputMode returns true while the keyguard is
    	// showing.
    	return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }
    /**
     * 获取屏幕的状态并通知监听器
     */
    private void getScreenState() {
        // Reports the current screen state once through the same callbacks, instead of waiting for
        // a broadcast.
        if(((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 停止屏幕广播接收器
     */
    public void unregisterListener() {
        // mScreenReceiver is set in the constructor, so it is never null here. unregisterReceiver
        // throws IllegalArgumentException if the receiver is not currently registered, for example
        // before begin or on a second call.
        if(mScreenReceiver != null) {
            mContext.unregisterReceiver(mScreenReceiver);
        }
    }

    /**
     * 屏幕广播接收器注册
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // USER_PRESENT arrives after the user unlocks, separately from SCREEN_ON.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 用于监听屏幕开屏、暗屏、解锁
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    /**
     * 屏幕状态监听器
     *
     */
    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

}
