package com.custom.android.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key in the face search box: the same as the search button.
 */
class EditorActionListener implements TextView.OnEditorActionListener {

    final CustomPublishFaceView view;

    EditorActionListener(CustomPublishFaceView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String text = view.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            view.getFaceData();
        } else {
            view.keyword = text;
            view.getSearchData();
        }
        return true;
    }
}
