/*
 * Callback interfaces for a dialog's positive and negative buttons; each receives the dialog that
 * was clicked.
 */
package com.custom.android.widget;

import android.app.Dialog;

public class DialogCallbacks {

    public interface PositiveClickListener {

        public void onPositiveClick(Dialog dialog);

    }

    public interface NegativeClickListener {

        public void onNegativeClick(Dialog dialog);
    }

}
