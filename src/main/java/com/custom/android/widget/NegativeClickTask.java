/*
 * Runnable that hands a negative click to the dialog's listener, or simply dismisses the dialog
 * when no listener is set.
 */
package com.custom.android.widget;

class NegativeClickTask implements Runnable{

    final TextAlertDialog dialog;

    NegativeClickTask(TextAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onNegativeClick(dialog);
        } else {
            dialog.dismiss();
        }
    }

}
