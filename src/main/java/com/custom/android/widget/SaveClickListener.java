/*
 * Validates the feedback dialog's phone and QQ fields, toasting an error and keeping the dialog
 * open on the first bad one, otherwise saving and dismissing.
 */
package com.custom.android.widget;

import android.text.TextUtils;
import android.view.View;

import com.lorrono.baozoudaily.utils.PhoneUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;

class SaveClickListener implements View.OnClickListener {

    final FeedbackContactDialog feedbackDialog;

    SaveClickListener(FeedbackContactDialog feedbackDialog) {
        this.feedbackDialog = feedbackDialog;
    }

    @Override
    public void onClick(View v) {
        String qq = feedbackDialog.qqEditText.getText().toString();
        String phone = feedbackDialog.phoneEditText.getText().toString();
        // Empty fields are allowed; phone is checked before QQ, so at most one message shows per
        // click.
        if (!TextUtils.isEmpty(phone) && !PhoneUtil.isMobiPhoneNum(phone)) {
            ToastUtil.toast(feedbackDialog.mContext, "请输入正确的手机号");
            return;
        }
        // QQ must be one or more ASCII digits, e.g. 12345 passes and 12a45 fails.
        if (!TextUtils.isEmpty(qq) && !qq.matches("[0-9]+")) {
            ToastUtil.toast(feedbackDialog.mContext, "请输入正确的QQ号");
            return;
        }
        feedbackDialog.saveUser(qq, phone);
        feedbackDialog.dismiss();
    }

}
