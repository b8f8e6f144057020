/*
 * An IOException that can carry an ApiError, so it can be thrown from code that is declared to
 * throw only IOException.
 */
package com.zhihu.android.api.exception;

import com.zhihu.android.api.model.ApiError;

import java.io.IOException;

public class ZhihuAuthException extends IOException {

    private static final long serialVersionUID = 5664534462570665461L;

    private ApiError mApiError;

    /**
     * pApiError must be non-null, because its message is read before the field is set; this is the
     * only constructor that makes hasApiError true.
     */
    public ZhihuAuthException(ApiError pApiError) {
        this(pApiError.getMessage());
        mApiError = pApiError;
    }

    public ZhihuAuthException(String pMessage) {
        super(pMessage);
    }

    public ZhihuAuthException(Throwable pThrowable) {
        super(pThrowable);
    }

    public ZhihuAuthException(String pMessage, Throwable pThrowable) {
        super(pMessage, pThrowable);
    }

    public boolean hasApiError() {
        return mApiError != null;
    }

    public ApiError getApiError() {
        return mApiError;
    }
}
