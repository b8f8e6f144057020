/*
 * Dismisses the given feedback dialog when its cancel view is clicked, without saving the edited
 * fields.
 */
package com.custom.android.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final FeedbackContactDialog feedbackDialog;

    CancelClickListener (FeedbackContactDialog feedbackDialog){
        this.feedbackDialog = feedbackDialog;
    }

    @Override
    public void onClick(View v) {
        feedbackDialog.dismiss();
    }

}
