/*
 * Runs a dialog's negative action later: calls its negative listener if one is set, otherwise
 * dismisses the dialog.
 */
package com.custom.android.widget;

class DialogNegativeRunnable implements Runnable {		
	final CustomAlertDialog dialog;
		DialogNegativeRunnable(final CustomAlertDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void run() {
			if (null != dialog.negativeListener) {
				dialog.negativeListener.onNegativeClick(dialog);
			} else {
				dialog.dismiss();
			}
		}
			
}
