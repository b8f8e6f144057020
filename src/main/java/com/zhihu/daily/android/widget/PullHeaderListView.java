/*
 * A ListView that stretches its header view while the user drags down with the header at the top,
 * keeping the header height between a minimum and a maximum and reporting a pull percentage to a
 * PullListener. setHeightRange must run before addHeaderView, which sizes the header to minHeight,
 * and the list needs layout params by then. Touch-down records the start Y, and each move grows or
 * shrinks the header by a damped delta. Release or cancel animates the height back to minHeight
 * over 200 ms through a ValueAnimator.
 */
package com.zhihu.daily.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;

public class PullHeaderListView extends ListView implements PullHeader {

    private View headerView;
    private int minHeight;
    int maxHeight;
    /**
     * -1 marks that no start has been recorded; a move with no prior record uses its own Y as the
     * start.
     */
    private float touchStartY = -1;

    PullListener pullListener;

    public PullHeaderListView(Context context) {
        super(context);
    }

    public PullHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headerView = v;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(getLayoutParams().width, minHeight);
        headerView.setLayoutParams(params);
        super.addHeaderView(headerView, data, isSelectable);
    }

    public final void setHeightRange(int minimum, int maximum) {
        this.minHeight = minimum;
        this.maxHeight = maximum;
    }

    public void setOnPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The start is recorded only when the header's top is at 0, so a pull begins only from
            // the top of the list.
            if (headerView.getTop() == 0) {
                touchStartY = ev.getY();
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchStartY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchStartY == -1) {
                touchStartY = event.getY();
            }
            float touchEndY = event.getY();
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            int delta = 0;
            if (touchEndY - touchStartY > 0) {
                // Delta is clamped to the room left in the range; for example, height 280 with max
                // 300 and a 50 px drag gives delta 20.
                delta = Math.min(maxHeight - layoutParams.height, (int) (touchEndY - touchStartY));
            } else {
                delta = Math.max(minHeight - layoutParams.height, (int) (touchEndY - touchStartY));
            }

            if (headerView.getTop() == 0 && layoutParams.height >= minHeight
                    && layoutParams.height <= maxHeight && delta != 0) {
                // Damping grows with height: with min 100, max 300, height 100 and delta 50, the
                // new height is 100 + (int)(50 * 0.433) = 121.
                int height = layoutParams.height
                        + (int) (delta * ((float) layoutParams.height / maxHeight + 0.1f));
                if (height < minHeight) {
                    layoutParams.height = minHeight;
                } else if (height > maxHeight) {
                    layoutParams.height = maxHeight;
                } else {
                    layoutParams.height = height;
                }
                headerView.requestLayout();
                // Resetting the start makes each move apply only the distance covered since the
                // previous move.
                touchStartY = touchEndY;
                if (pullListener != null) {
                    // Dividing by 0.7 makes 70% of the range report 100. With height 121 in the
                    // range 100..300, the percent is 10.5 and onPull gets 15.
                    float precent = (float) (layoutParams.height - minHeight)
                            / (maxHeight - minHeight) * 100;
                    pullListener.onPull((int) (precent / 0.7f));
                }
                return true;
            } else {
                touchStartY = touchEndY;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            ViewGroup.LayoutParams para = headerView.getLayoutParams();
            if (para.height > minHeight) {
                ValueAnimator va = ValueAnimator.ofObject(new HeaderHeightEvaluator(headerView, this),
                        headerView.getHeight(), minHeight);
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                // Returning true consumes the release, so ListView does not also handle it as a
                // tap.
                va.setDuration(200).addListener(new HeaderRestoreListener(this, para));
                va.start();
                return true;
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onPullProgress(int currentHeight) {
        if (pullListener != null) {
            float precent = ((float) currentHeight - minHeight) / (maxHeight - minHeight) * 100;
            pullListener.onPull((int) (precent / 0.7f));
        }
    }
}
