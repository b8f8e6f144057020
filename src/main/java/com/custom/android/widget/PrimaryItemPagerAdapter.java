package com.custom.android.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/** A fragment pager adapter that remembers the page being shown. */
public abstract class PrimaryItemPagerAdapter extends FragmentPagerAdapter {
    private Fragment mCurrentPrimaryItem;

    public PrimaryItemPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentPrimaryItem = (Fragment) object;
    }

    public Fragment getmCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }
}
