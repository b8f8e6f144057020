/*
 * A ViewPager whose swiping can be switched off by either of two flags. On each touch it sees
 * before its pages, it hides the soft keyboard and the input panel of the NewsActivity passed in
 * through setNewsActivity. Paging runs only while pagingEnabled is true and sharing is false.
 */
package com.zhihu.daily.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrono.lorrono.android.NewsActivity;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private boolean sharing = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Short-circuit order matters: when a flag blocks paging, super.onTouchEvent never
            // runs and the event is reported as unhandled. An IllegalArgumentException from the
            // pager is likewise turned into false.
            return this.pagingEnabled && !sharing && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    NewsActivity newsActivity;

    public void setNewsActivity(NewsActivity newsActivity) {
        this.newsActivity = newsActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        try {
            // This runs for every intercepted event, moves included. Before setNewsActivity is
            // called the field access throws, and the generic catch below returns false, so the
            // pager intercepts nothing.
            if (newsActivity.inputPanel.editText != null) {
                final EditText ed = newsActivity.inputPanel.editText;
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
                if (newsActivity.inputPanel.isShowing()) {
                    newsActivity.inputPanel.hide();
                }
            }
            return this.pagingEnabled && !sharing && super.onInterceptTouchEvent(arg0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

    public void setSharing(boolean b) {
        this.sharing = b;
    }
}
