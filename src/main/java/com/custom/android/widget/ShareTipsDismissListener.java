/*
 * Records in preferences that the app share tips have been shown whenever the tips dialog is
 * dismissed, whichever button or action closed it.
 */
package com.custom.android.widget;

import android.content.DialogInterface;

import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.log.MLog;

class ShareTipsDismissListener implements DialogInterface.OnDismissListener {
    final ShareTipsDialog tips;
    ShareTipsDismissListener(ShareTipsDialog tips){
        this.tips = tips;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MLog.d("OnDismissListener添加已经显示过share提示的标识");
        PreferencesUtil.getInstance(tips.getContext()).setIsAppShareTipsShowed(true);
    }
}
