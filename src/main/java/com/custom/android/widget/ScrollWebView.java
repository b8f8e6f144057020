/*
 * A WebView that watches vertical drags and tells one listener when the drag direction changes to
 * up or down. If that listener also implements OnScrollListener, it is also told when the page
 * reaches or leaves its bottom. The start Y is recorded on ACTION_DOWN and cleared on up or
 * cancel. Each move is compared with it against a 50-pixel threshold. scrollDirection remembers
 * the last reported direction, so a callback fires only when the direction changes, not on every
 * move.
 */
package com.custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    /**
     * Y of the touch start in view pixels, truncated to int; 0 after release or cancel.
     */
    private int touchStartY = 0;
    /**
     * INIT means no direction has been reported yet. It is never reset, so the same direction in a
     * later gesture is not reported again.
     */
    private ScrollDirection scrollDirection = ScrollDirection.INIT;
    private ScrollListener listener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                this.touchStartY = (int)event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int touchEndY = (int)event.getY();
                // Example: start 100, now 160, difference 60, so DOWN is reported. From 100 to 130
                // nothing happens.
                if(touchEndY - touchStartY > 50){//向下滑动
                    if(scrollDirection!=ScrollDirection.DOWN && listener!=null){
                        listener.onDown();
                    }
                    scrollDirection = ScrollDirection.DOWN;
                }else if(touchStartY - touchEndY > 50){//向上滑动
                    if(scrollDirection!=ScrollDirection.UP && listener!=null){
                        listener.onUp();
                    }
                    scrollDirection = ScrollDirection.UP;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchStartY = 0;
                break;
        }
        // Every event still goes to WebView, so scrolling and taps work, and super decides the
        // return value.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The start Y is recorded here before the event reaches onTouchEvent.
                this.touchStartY = (int)event.getY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onUp();

        void onDown();
    }

    /** Also told when the page reaches its bottom end or leaves it. */
    public interface OnScrollListener extends ScrollListener {
        void onBottom(boolean atBottom);
    }

    private boolean atBottom;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scaled page height is content height times scale. Example: 1000 × 2.0 = 2000, with
        // height 800 and scrollY 1199, gives 2000 − 1999 = 1, so the page counts as at the bottom.
        boolean bottom = getContentHeight() * getScale() - (getHeight() + getScrollY()) <= 1;
        // The callback fires only on a change. A null listener also fails instanceof.
        if (bottom != atBottom && listener instanceof OnScrollListener) {
            ((OnScrollListener) listener).onBottom(bottom);
        }
        // atBottom starts false, so the first bottom callback comes when the bottom is reached.
        atBottom = bottom;
    }

    enum ScrollDirection {
        UP, DOWN, INIT
    }
}
