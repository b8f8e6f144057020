/*
 * Describes a POST that adds one news item to the favorites. The item is addressed by its id in a
 * relative path, and the reply is parsed as a GenericResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.GenericResponse;

public class FavoriteAddRequest extends AbstractZhihuRequest<GenericResponse> {
    private Long mNewsId;

    public FavoriteAddRequest(Long pNewsId) {
        mNewsId = pNewsId;
    }

    @Override
    public String getApiUrl() {
        // Id 42 gives the path favorite/42, and a null id is written as the text null.
        return "favorite/" + mNewsId;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<GenericResponse> getResponseClass() {
        return GenericResponse.class;
    }
}
