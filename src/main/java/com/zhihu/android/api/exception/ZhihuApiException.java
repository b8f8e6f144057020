/*
 * A checked API failure that can carry the ApiError the server returned. Only the ApiError
 * constructor sets mApiError; the others leave it null, so callers should test hasApiError before
 * using getApiError.
 */
package com.zhihu.android.api.exception;

import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.base.ZhihuException;

public class ZhihuApiException extends ZhihuException {

    private static final long serialVersionUID = -2542605747845486787L;

    private ApiError mApiError;

    public ZhihuApiException(ApiError pApiError) {
        // A null ApiError produces an empty message and leaves hasApiError false.
        this(pApiError != null ? pApiError.getMessage() : "");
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

    public boolean hasApiError() {
        return mApiError != null;
    }

    public ApiError getApiError() {
        return mApiError;
    }
}
