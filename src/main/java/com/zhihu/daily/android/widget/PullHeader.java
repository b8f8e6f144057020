package com.zhihu.daily.android.widget;

/**
 * A view with a stretchable header, told the header's height while it springs back.
 */
public interface PullHeader {
    void onPullProgress(int currentHeight);
}
