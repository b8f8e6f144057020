/*
 * Overlay shown on top of a host activity. open inflates a subclass layout into the window's decor
 * view, optionally plays an open animation and wires the close button to close. close plays an
 * optional close animation and removes the overlay, and the mOpening flag tells callers whether
 * the overlay is up.
 */
package com.lorrono.baozoudaily.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zhihu.android.base.widget.IShowcase;

/**
 * @see com.zhihu.android.base.util.ShowcaseHelper
 */
public abstract class AbstractShowcase implements IShowcase, OnClickListener {
    private Activity mActivity;
    private View mShowcaseView;
    protected boolean mOpening;

    @Override
    public void open(Activity hostActivity) {
        mActivity = hostActivity;
        mOpening = true;

        ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        // Inflated with the root only for layout parameters, not attached, and then added
        // explicitly so it sits above the activity's content.
        mShowcaseView = LayoutInflater.from(mActivity).inflate(getViewResourceId(), root, false);
        root.addView(mShowcaseView);

        // assign click listener
        View closeBtn = mShowcaseView.findViewById(getCloseButtonId());
        int openAnimationId = getOpenAnimationId();
        // A subclass returns 0 or less to skip the animation; the same rule applies to the close
        // animation.
        if (openAnimationId > 0) {
            Animation animation = AnimationUtils.loadAnimation(mActivity, openAnimationId);
            mShowcaseView.startAnimation(animation);
        }

        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }
    }


    @Override
    public void close() {
        mOpening = false;
        // close needs open to have run first, because it uses the activity and view that open
        // stored.
        int closeAnimationId = getCloseAnimationId();
        if (closeAnimationId > 0) {
            Animation animation = AnimationUtils.loadAnimation(mActivity, closeAnimationId);
            mShowcaseView.startAnimation(animation);
        }
        ((ViewGroup) mShowcaseView.getParent()).removeView(mShowcaseView);
    }

    @Override
    public boolean isOpening() {
        return mOpening;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the close button end the showcase; it is the only view given this
        // listener.
        if (v.getId() == getCloseButtonId()) {
            close();
        }
    }

    /**
     * @return the layout resource Id file
     */
    protected abstract int getViewResourceId();

    protected abstract int getCloseButtonId();

    protected abstract int getOpenAnimationId();

    protected abstract int getCloseAnimationId();

}
