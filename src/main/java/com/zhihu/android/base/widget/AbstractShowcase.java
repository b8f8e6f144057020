package com.zhihu.android.base.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

/**
 * Base showcase that overlays a layout on the activity's decor view and removes it again on close;
 * it listens for clicks on its own close button.
 */
public abstract class AbstractShowcase implements IShowcase, View.OnClickListener {

    /**
     * @return layout resource inflated into the window's decor view
     */
    protected abstract int getViewResourceId();

    /**
     * @return id of the view inside the showcase that closes it
     */
    protected abstract int getCloseButtonId();

    /**
     * @return animation resource played on open, or a non-positive value for none
     */
    protected abstract int getOpenAnimationId();

    /**
     * @return animation resource played on close, or a non-positive value for none
     */
    protected abstract int getCloseAnimationId();

    private Activity mActivity;

    private View mShowcaseView;
    protected boolean mOpening;

    @Override
    public void open(Activity pActivity) {
        mActivity = pActivity;
        mOpening = true;
        ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        // Passing the decor view with attachToRoot false applies its layout params without
        // attaching, so the single addView below adds the view exactly once.
        mShowcaseView = LayoutInflater.from(mActivity).inflate(getViewResourceId(), viewGroup, false);
        viewGroup.addView(mShowcaseView);

        int openAnimationId = getOpenAnimationId();
        if (openAnimationId > 0) {
            mShowcaseView.startAnimation(AnimationUtils.loadAnimation(mActivity, openAnimationId));
        }

        View closeView = mShowcaseView.findViewById(getCloseButtonId());
        // The close button is optional; without it the showcase closes only through close().
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
    }

    @Override
    public void close() {
        mOpening = false;
        int closeAnimationId = getCloseAnimationId();
        if (closeAnimationId > 0) {
            mShowcaseView.startAnimation(AnimationUtils.loadAnimation(mActivity, closeAnimationId));
        }
        ((ViewGroup) mShowcaseView.getParent()).removeView(mShowcaseView);
    }

    @Override
    public boolean isOpening() {
        return mOpening;
    }

    @Override
    public void onClick(View pView) {
        if (pView.getId() == getCloseButtonId()) {
            close();
        }
    }
}
