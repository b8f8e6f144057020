package com.custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that reports a change of scroll direction: positive when the finger moves down the
 * screen (the list scrolls back towards its top), negative when it moves up.
 */
public class ScrollMonitorListview extends ListView {

    private ScrollListener listener;
    private float lastY;
    private int direction;

    public ScrollMonitorListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            int newDirection = dy > 0 ? 1 : dy < 0 ? -1 : direction;
            lastY = ev.getY();
            if (newDirection != direction) {
                direction = newDirection;
                if (listener != null) {
                    listener.onScrollDirectionChange(direction);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface ScrollListener {
        void onScrollDirectionChange(int direction);
    }
}
