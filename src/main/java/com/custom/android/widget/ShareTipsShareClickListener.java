/*
 * Closes the tips dialog, which records it as shown, and then opens the app-share menu in its
 * place.
 */
package com.custom.android.widget;

import android.view.View;

class ShareTipsShareClickListener implements View.OnClickListener{
    final ShareTipsDialog tips;
    ShareTipsShareClickListener(ShareTipsDialog tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        tips.dismiss();
        tips.openShareMenu();
    }
}
