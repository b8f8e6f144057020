/*
 * Click listener that calls finish() on the given DialogTaskDone when its close view is tapped.
 */
package com.custom.android.widget;

import android.view.View;

class DoneDialogCloseListener implements View.OnClickListener{

    final DialogTaskDone taskDoneDialog;

    DoneDialogCloseListener(DialogTaskDone taskDoneDialog) {
        this.taskDoneDialog = taskDoneDialog;
    }

    @Override
    public void onClick(View v) {
        taskDoneDialog.finish();
    }

}
