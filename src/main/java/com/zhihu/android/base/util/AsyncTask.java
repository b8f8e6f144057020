package com.zhihu.android.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The library's AsyncTask: doInBackground runs on a pool thread, the other callbacks on the main
 * thread. Its Status adds PAUSED and NETWORK_ERROR, which tasks may hand back as their result.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED, PAUSED, NETWORK_ERROR
    }

    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable pRunnable) {
            Thread thread = new Thread(pRunnable, "AsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final FutureTask<Result> mFuture;
    private volatile Status mStatus = Status.PENDING;
    private Params[] mParams;

    public AsyncTask() {
        mFuture = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(mParams);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException e) {
                    // cancelled while waiting
                } catch (CancellationException e) {
                    // cancelled before or while running
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                postResult(result);
            }
        };
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... pParams);

    protected void onProgressUpdate(Progress... pValues) {
    }

    protected void onPostExecute(Result pResult) {
    }

    protected void onCancelled(Result pResult) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    /**
     * Runs once: a second call throws IllegalStateException.
     */
    public final AsyncTask<Params, Progress, Result> execute(Params... pParams) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        mStatus = Status.RUNNING;
        onPreExecute();
        mParams = pParams;
        EXECUTOR.execute(mFuture);
        return this;
    }

    public final boolean cancel(boolean pMayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(pMayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    public final Status getsStatus() {
        return mStatus;
    }

    protected final void publishProgress(final Progress... pValues) {
        if (!isCancelled()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(pValues);
                }
            });
        }
    }

    private void postResult(final Result pResult) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    onCancelled(pResult);
                } else {
                    onPostExecute(pResult);
                }
                mStatus = Status.FINISHED;
            }
        });
    }
}
