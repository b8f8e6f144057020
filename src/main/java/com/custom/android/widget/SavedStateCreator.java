package com.custom.android.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the saved state of TabStripHorizontal.
 */
class SavedStateCreator implements Parcelable.Creator<TabStripHorizontal.SavedState> {

    @Override
    public TabStripHorizontal.SavedState createFromParcel(Parcel in) {
        return new TabStripHorizontal.SavedState(in);
    }

    @Override
    public TabStripHorizontal.SavedState[] newArray(int size) {
        return new TabStripHorizontal.SavedState[size];
    }
}
