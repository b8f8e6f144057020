/*
 * Base for the API request classes. It returns null for params, headers and multipart parts, and
 * false for JSON content. Each subclass overrides only what its call needs, and also supplies the
 * URL, HTTP method and response class that IZhihuRequest requires.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.http.MultipartFormDataContent;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

import java.util.List;

public abstract class AbstractZhihuRequest<TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>>
        implements IZhihuRequest<TResponse> {
    @Override
    public ZhihuHashMap getParams() {
        return null;
    }

    @Override
    public ZhihuHashMap getHeaders() {
        return null;
    }

    @Override
    public List<MultipartFormDataContent.Part> getParts() {
        return null;
    }

    @Override
    public boolean isJsonContent() {
        return false;
    }
}
