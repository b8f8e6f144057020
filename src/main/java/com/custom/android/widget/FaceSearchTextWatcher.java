package com.custom.android.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the face search box's delete button only while the box holds text.
 */
class FaceSearchTextWatcher implements TextWatcher {

    final CustomPublishFaceView view;

    FaceSearchTextWatcher(CustomPublishFaceView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        view.deleteButton.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
