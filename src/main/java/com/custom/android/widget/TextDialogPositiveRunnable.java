/*
 * Runs a text dialog's positive action later: calls its positive listener when set, otherwise just
 * dismisses the dialog.
 */
package com.custom.android.widget;

class TextDialogPositiveRunnable implements Runnable {		
	final TextAlertDialog dialog;
		TextDialogPositiveRunnable(final TextAlertDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void run() {
			if (null != dialog.positiveListener) {
				dialog.positiveListener.onPositiveClick(dialog);
			} else {
				dialog.dismiss();
			}
		}
			
}
