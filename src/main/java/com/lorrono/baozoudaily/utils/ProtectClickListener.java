/*
 * Base click listener that drops clicks arriving too soon after the previous accepted click and
 * forwards the rest to the subclass's click method. The last accepted click time is static, so it
 * is shared by every instance and by isFastDoubleClick. A click on one view can therefore suppress
 * a click on another view within the window.
 */
package com.lorrono.baozoudaily.utils;

import android.view.View;

import com.lorrono.baozoudaily.utils.log.MLog;

/**
 * 点击超时事件时间设置
 */
public abstract class ProtectClickListener implements android.view.View.OnClickListener {

    /**
     * Per-instance window in milliseconds: 800 unless a value is passed to the constructor.
     */
    private long protectTime = 800;

    private static long lastClickTime;

    @Deprecated
    private static int PROTECT_TIME=800;
    /**
     * 默认距离上次的点击间隔时间为800毫秒
     */
    public ProtectClickListener() {
    }

    public ProtectClickListener(long time) {
        this.protectTime = time;
    }

    @Override
    public void onClick(View v) {
        if (!isFast()) {
            click(v);
        } else {
            MLog.e("double click："+v+"  protect time:"+protectTime);
        }
    }

    public abstract void click(View v);

    private boolean isFast() {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastClickTime;
        // The stored time advances only on accepted clicks. With an 800 ms window, a click 500 ms
        // after the last accepted one is dropped, while one at 900 ms passes. A zero or negative
        // difference, such as after the clock moves back, is accepted.
        if (0 < time && time < protectTime) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 是否快速双击事件
     */
    @Deprecated
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Uses the fixed 800 ms PROTECT_TIME rather than any instance window, but updates the same
        // shared lastClickTime.
        if (0 < timeD && timeD < PROTECT_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
