/*
 * Contract that each request object fulfils: a relative API path, the expected response class,
 * parameter and header maps, the HTTP method name, multipart parts and a flag for JSON content.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.http.MultipartFormDataContent;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

import java.util.List;

/**
 * The type parameter ties each request to exactly one response class, which getResponseClass
 * returns.
 */
public interface IZhihuRequest<TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> {

    public String getApiUrl();

    public Class<TResponse> getResponseClass();

    public ZhihuHashMap getParams();
    
    public ZhihuHashMap getHeaders();

    public String getHttpMethod();
    
    public List<MultipartFormDataContent.Part> getParts();
    
    public boolean isJsonContent();
}
