/*
 * Closes the share tips dialog on click, which also runs its dismiss listener that records the
 * tips as shown.
 */
package com.custom.android.widget;

import android.view.View;

class DismissTipsClickListener implements View.OnClickListener{
    final ShareTipsDialog tips;
    DismissTipsClickListener(ShareTipsDialog tips){
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        tips.dismiss();
    }
}
