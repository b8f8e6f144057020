/*
 * A subtype of ZhihuApiException with the same four constructors, so callers can catch
 * authorisation failures separately while still reaching the attached ApiError through hasApiError
 * and getApiError.
 */
package com.zhihu.android.api.exception;

import com.zhihu.android.api.model.ApiError;

public class UnauthorizedException extends ZhihuApiException {

    private static final long serialVersionUID = -3357960122927406293L;

    public UnauthorizedException(ApiError pApiError) {
        super(pApiError);
    }

    public UnauthorizedException(String pMessage) {
        super(pMessage);
    }

    public UnauthorizedException(Throwable pThrowable) {
        super(pThrowable);
    }

    public UnauthorizedException(String pMessage, Throwable pThrowable) {
        super(pMessage, pThrowable);
    }
}
