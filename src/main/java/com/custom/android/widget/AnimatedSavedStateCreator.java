package com.custom.android.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the saved state of TabStripHorizontalWithAnimation.
 */
class AnimatedSavedStateCreator implements Parcelable.Creator<TabStripHorizontalWithAnimation.SavedState> {

    @Override
    public TabStripHorizontalWithAnimation.SavedState createFromParcel(Parcel in) {
        return new TabStripHorizontalWithAnimation.SavedState(in);
    }

    @Override
    public TabStripHorizontalWithAnimation.SavedState[] newArray(int size) {
        return new TabStripHorizontalWithAnimation.SavedState[size];
    }
}
