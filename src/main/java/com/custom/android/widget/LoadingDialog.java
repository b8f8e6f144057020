/*
 * Progress dialog whose loading area stays hidden until one of the show methods makes it visible
 * and displays the dialog.
 */
package com.custom.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

public class LoadingDialog extends Dialog {

    private View dialogView;

    private TextView messageText;

    private RelativeLayout loadingLayout;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_transparent);
        // By default neither the back key nor an outside touch can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog_transparent);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        initViews();
    }

    private void initViews() {
        // Inflated without a parent and set as the whole content view here, so the views exist
        // from construction on and the show methods can run before the dialog is ever shown.
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_msg_view, null);
        loadingLayout = (RelativeLayout) dialogView.findViewById(R.id.ll_loading);
        loadingLayout.setVisibility(View.GONE);
        messageText = (TextView) dialogView.findViewById(R.id.tv_msg);
        setContentView(dialogView);
    }

    public void showLoading() {
        // An empty message keeps whatever text the message view already has.
        showLoadingWithMessage("");
    }

    public void showLoadingWithMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            messageText.setText(msg);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        show();
    }
}
