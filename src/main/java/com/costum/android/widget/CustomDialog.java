package com.costum.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialog for undoing a binding; subclasses decide what confirming and cancelling do.
 */
public abstract class CustomDialog extends AlertDialog {

	public CustomDialog(Context context) {
		super(context);
		setMessage("确定解除绑定吗？");
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				submit();
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancel();
			}
		});
	}

	public abstract void submit();

	@Override
	public abstract void cancel();
}
