/*
 * Declares the client contract: execute sends a typed request and returns the response type bound
 * to that request, or throws ZhihuApiException.
 */
package com.zhihu.daily.android.http;

import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.request.IZhihuRequest;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.exception.ZhihuApiException;

public interface IDailyClient {
    <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> TResponse execute(IZhihuRequest<TResponse> pRequest) throws ZhihuApiException;
}
