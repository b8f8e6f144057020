/*
 * Runs a dialog's positive action later: calls its positive listener if one is set, otherwise
 * dismisses the dialog.
 */
package com.custom.android.widget;

class DialogPositiveRunnable implements Runnable {		
	final CustomAlertDialog dialog;
		DialogPositiveRunnable(final CustomAlertDialog dialog) {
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
