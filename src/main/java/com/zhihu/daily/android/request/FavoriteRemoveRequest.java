/*
 * Describes a DELETE that removes one news item from the favorites. It uses the same favorite/<id>
 * path as FavoriteAddRequest, so only the HTTP method tells the two apart.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.GenericResponse;

public class FavoriteRemoveRequest extends AbstractZhihuRequest<GenericResponse> {
    private Long mNewsId;

    public FavoriteRemoveRequest(Long pNewsId) {
        mNewsId = pNewsId;
    }

    @Override
    public String getApiUrl() {
        return "favorite/" + mNewsId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<GenericResponse> getResponseClass() {
        return GenericResponse.class;
    }
}
