/*
 * Activity that builds its showcase overlay once in onCreate and opens it through ShowcaseHelper
 * on every resume. The back key closes an open showcase before it leaves the screen.
 */
package com.lorrono.baozoudaily.common;

import android.os.Bundle;

import com.zhihu.android.base.util.ShowcaseHelper;
import com.zhihu.android.base.widget.IShowcase;

/**
 * Activity基类
 */
public abstract class AbstractShowcaseActivity extends AbstractActivity {
    private IShowcase mShowcase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowcase = onCreateShowcase();
    }

    /**
     * @return the showcase instance to add
     */
    protected abstract IShowcase onCreateShowcase();

    protected IShowcase getShowcase() {
        return mShowcase;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowcaseHelper.openShowcase(this, mShowcase);
    }

    /**
     * Runs AbstractActivity's resume steps without opening the showcase.
     */
    protected void onResumeWithoutShowcase() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // onCreateShowcase must return a non-null showcase, since it is dereferenced here.
        if (mShowcase.isOpening()) {
            ShowcaseHelper.closeShowcase(mShowcase);
        } else {
            super.onBackPressed();
        }
    }

}
