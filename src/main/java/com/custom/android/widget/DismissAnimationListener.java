/*
 * Hides the share dialog's eight option layouts once their shared dismiss animation ends, so they
 * do not snap back to full size before the dialog window closes.
 */
package com.custom.android.widget;

import android.view.View;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener{

    final ShareDialog shareDialog;

    DismissAnimationListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads package-private fields of ShareDialog directly; they are set in initView, which
        // must have run first.
        shareDialog.wechatLayout.setVisibility(View.INVISIBLE);
        shareDialog.sinaLayout.setVisibility(View.INVISIBLE);
        shareDialog.friendshipLayout.setVisibility(View.INVISIBLE);
        shareDialog.favoriteLayout.setVisibility(View.INVISIBLE);
        shareDialog.qqLayout.setVisibility(View.INVISIBLE);
        shareDialog.qqspaceLayout.setVisibility(View.INVISIBLE);
        shareDialog.linkLayout.setVisibility(View.INVISIBLE);
        shareDialog.moreLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

}
