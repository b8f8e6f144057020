package com.custom.android.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the saved state of TabStripVertical.
 */
class VerticalSavedStateCreator implements Parcelable.Creator<TabStripVertical.SavedState> {

    @Override
    public TabStripVertical.SavedState createFromParcel(Parcel in) {
        return new TabStripVertical.SavedState(in);
    }

    @Override
    public TabStripVertical.SavedState[] newArray(int size) {
        return new TabStripVertical.SavedState[size];
    }
}
