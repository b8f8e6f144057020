package com.custom.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** The progress dialog that sharing shows (AbstractActivity sets it as the share SDK's dialog). */
public class ShareProgressDialog extends Dialog {
    public ShareProgressDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
    }

    /** Night mode: a dark window behind the progress, else a light one. */
    public void setNightMode(boolean isNight) {
        getWindow().setBackgroundDrawableResource(isNight ? android.R.color.black : android.R.color.white);
    }
}
