/*
 * Adds a showcase overlay to the base activity. The subclass creates it once in onCreate, it opens
 * on each resume, and the back key closes it first when it is open.
 */
package com.lorrono.lorrono.android;

import android.os.Bundle;

import com.zhihu.android.base.util.ShowcaseHelper;
import com.zhihu.android.base.widget.IShowcase;

public abstract class AbstractShowcaseActivity extends AbstractActivity {

    private IShowcase mShowcase;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Runs after the base onCreate, so the theme and client are ready; onBackPressed
        // dereferences the result, so it must not be null.
        mShowcase = onCreateShowcase();
    }

    protected IShowcase getShowcase() {
        return mShowcase;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowcaseHelper.openShowcase(this, mShowcase);
    }

    @Override
    public void onBackPressed() {
        if (mShowcase.isOpening()) {
            ShowcaseHelper.closeShowcase(mShowcase);
        } else {
            super.onBackPressed();
        }
    }

    protected abstract IShowcase onCreateShowcase();

}
