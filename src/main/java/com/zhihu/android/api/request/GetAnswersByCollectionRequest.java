/*
 * Lists a collection's answers with paged GETs to collections/{id}/answers. The HTTP method and
 * the after_id, before_id, offset and limit parameters come from AbstractPagingRequest, so callers
 * use setPaging and setLimit to choose the page.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetAnswersByCollectionResponse;

public class GetAnswersByCollectionRequest extends AbstractPagingRequest<GetAnswersByCollectionResponse> {

    private final long mCollectionId;

    public GetAnswersByCollectionRequest(long pCollectionId) {
        mCollectionId = pCollectionId;
    }

    @Override
    public String getApiUrl() {
        return "collections/" + mCollectionId + "/answers";
    }

    @Override
    public Class<GetAnswersByCollectionResponse> getResponseClass() {
        return GetAnswersByCollectionResponse.class;
    }
}
