package com.zhihu.android.api.http;

import com.zhihu.android.api.exception.ZhihuApiException;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.request.IZhihuRequest;
import com.zhihu.android.api.response.AbstractZhihuResponse;

/**
 * Sends one API request and returns its typed response.
 */
public interface IZhihuClient {
    /**
     * 执行请求。
     *
     * @param pRequest 请求
     * @param <TResponse> 响应
     * @return 响应
     * @throws com.zhihu.android.api.exception.ZhihuApiException Api异常（包括HTTP响应异常）
     */
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> TResponse execute(IZhihuRequest<TResponse> pRequest) throws ZhihuApiException;
}
