/*
 * Runnable that closes the share dialog through superDismiss, bypassing the animated dismiss
 * override.
 */
package com.custom.android.widget;

class SuperDismissTask implements Runnable {

    final ShareDialog shareDialog;

    SuperDismissTask(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void run() {
        shareDialog.superDismiss();
    }

}
