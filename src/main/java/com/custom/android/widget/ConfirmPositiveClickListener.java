/*
 * Forwards a positive-button click to the dialog's callback; the listener itself does not dismiss
 * the dialog.
 */
package com.custom.android.widget;

import android.view.View;

class ConfirmPositiveClickListener implements View.OnClickListener{
    final ConfirmDialog dialog;
    ConfirmPositiveClickListener(ConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.postiveClick();
    }
}
