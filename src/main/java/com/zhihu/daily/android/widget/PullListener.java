package com.zhihu.daily.android.widget;

/**
 * Told how far a stretchable header is pulled, in percent of its pull range (scaled by the view).
 */
public interface PullListener {
    void onPull(int percent);
}
