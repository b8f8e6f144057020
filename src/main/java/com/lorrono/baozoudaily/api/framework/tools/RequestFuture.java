package com.lorrono.baozoudaily.api.framework.tools;

import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.Request;
import com.lorrono.baozoudaily.api.framework.core.Response;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A request's first answer (T is the {@link DecoratorResponse}), waited for off the main thread:
 * pass it as both listeners of the request.
 */
@SuppressWarnings("rawtypes")
public class RequestFuture<T> implements Future<T>, Response.Listener, Response.ErrorListener {
    private Request<?> mRequest;
    private boolean mResultReceived;
    private T mResult;
    private VolleyError mException;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<E>();
    }

    private RequestFuture() {
    }

    public void setRequest(Request<?> request) {
        mRequest = request;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (mRequest == null || isDone()) {
            return false;
        }
        mRequest.cancel();
        notifyAll();
        return true;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(0);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(Math.max(1, TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    private synchronized T doGet(long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!isDone()) {
            if (timeoutMs == 0) {
                wait(0);
            } else {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                wait(left);
            }
        }
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        if (isCancelled()) {
            throw new InterruptedException("request cancelled");
        }
        return mResult;
    }

    @Override
    public boolean isCancelled() {
        return mRequest != null && mRequest.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return mResultReceived || mException != null || isCancelled();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void onResponse(DecoratorResponse response) {
        if (!isDone()) {
            mResultReceived = true;
            mResult = (T) response;
            notifyAll();
        }
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        if (!isDone()) {
            mException = error;
            notifyAll();
        }
    }
}
