/*
 * Wraps a failed API call as a ZhihuException. When built from an ApiError, it keeps that error
 * object and uses its error message, or its debug message if the error message is null. The other
 * constructors carry only a message or a cause.
 */
package com.zhihu.daily.android.exception;

import com.zhihu.android.base.ZhihuException;
import com.zhihu.daily.android.model.ApiError;

/**
 *
 * ZhihuDaily API exception wrapper
 *
 */
public class ZhihuApiException extends ZhihuException {
    private static final long serialVersionUID = -2542605747845486787L;

    private ApiError mApiError;

    public ZhihuApiException(ApiError pApiError) {
        // Prefers the error message and falls back to the debug message, so an ApiError with only
        // debug text still yields a non-null exception message.
        this(pApiError.getErrorMessage() == null ? pApiError.getDebugMessage()
                : pApiError.getErrorMessage());
        mApiError = pApiError;
    }

    public ZhihuApiException(String pMessage) {
        super(pMessage);
    }

    public ZhihuApiException(Throwable pThrowable) {
        super(pThrowable);
    }

    public ZhihuApiException(String pMessage, Throwable pThrowable) {
        super(pMessage, pThrowable);
    }

    /**
     * True only for instances built through the ApiError constructor, because no other constructor
     * assigns mApiError.
     */
    public boolean hasApiError() {
        return mApiError != null;
    }

    /**
     * @return the mApiError
     */
    public ApiError getApiError() {
        return mApiError;
    }

}
