/*
 * Describes a POST that votes for one article, addressed by id in the relative path
 * vote/article/<id>, answered with a GenericResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.GenericResponse;

public class VoteNewsRequest extends AbstractZhihuRequest<GenericResponse> {
    private Long mNewsId;

    public VoteNewsRequest(Long pNewsId) {
        mNewsId = pNewsId;
    }

    @Override
    public String getApiUrl() {
        return "vote/article/" + mNewsId;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public boolean isJsonContent() {
        return true;
    }

    @Override
    public ZhihuHashMap getParams() {
        // No parameter map is built. The article id reaches the server only through the path, so
        // id 42 gives vote/article/42.
        return null;
    }

    @Override
    public Class<GenericResponse> getResponseClass() {
        return GenericResponse.class;
    }
}
