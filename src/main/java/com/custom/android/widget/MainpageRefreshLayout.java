/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it drifts more than 60 pixels
 * sideways from its down point. This lets horizontal scrollers inside keep the touch. The flag
 * resets on up or cancel.
 */
package com.custom.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RefreshLayout 如果发生横向滑动事件 则不拦截
 */
public class MainpageRefreshLayout extends SwipeRefreshLayout {


    /**
     * 是否可以拦截
     */
    private boolean interceptEnabled = true;
    /**
     * 按下时的X坐标
     */
    private float downX;


    public MainpageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                interceptEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果X轴位移大于60，则不再拦截事件
                if (Math.abs(downX - ev.getX()) > 60) {
                    interceptEnabled = false;
                }
                break;
            default:
                break;
        }

        if (interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the events with the child, and the parent never starts a pull
            // to refresh for this gesture.
            return false;
        }
    }
}
