/*
 * Click listener that dismisses the given ConfirmDialog whenever the view it is attached to is
 * clicked.
 */
package com.custom.android.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {		
	final ConfirmDialog dialog;
		DismissClickListener(final ConfirmDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
			
}
