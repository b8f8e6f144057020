/*
 * An AsyncTask base class that shows a progress dialog with the given message when the task starts
 * and dismisses it when the task finishes or is cancelled. Any failure in showing or dismissing
 * the dialog is logged and swallowed, so the task still runs even if the context can no longer
 * show a window.
 */
package com.zhihu.daily.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;

public abstract class WaitableAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

    private ProgressDialog mProgressDialog;
    private final Context mContext;
    private final String mMessage;

    public WaitableAsyncTask(Context pContext, String pMessage) {
        this.mContext = pContext;
        this.mMessage = pMessage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Indeterminate and not cancelable, so the user must wait until onPostExecute or
            // onCancelled closes it.
            mProgressDialog = ProgressDialog.show(mContext, null, mMessage,
                    false, false);
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    @Override
    protected void onCancelled(Result pResult) {
        super.onCancelled(pResult);
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                Debug.e(e);
            }
        }
    }

    @Override
    protected void onPostExecute(Result pResult) {
        super.onPostExecute(pResult);
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                Debug.e(e);
            }
        }
    }

}
