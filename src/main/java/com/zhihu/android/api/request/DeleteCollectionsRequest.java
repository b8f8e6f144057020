/*
 * Deletes a collection by sending DELETE to collections/{id} with no parameters, and reads the
 * reply as DeleteCollectionsResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.DeleteCollectionsResponse;

public class DeleteCollectionsRequest extends AbstractZhihuRequest<DeleteCollectionsResponse> {

    /**
     * Each request names a single collection, in its path.
     */
    private final long mCollectionId;

    public DeleteCollectionsRequest(long pCollectionId) {
        mCollectionId = pCollectionId;
    }

    @Override
    public String getApiUrl() {
        return "collections/" + mCollectionId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<DeleteCollectionsResponse> getResponseClass() {
        return DeleteCollectionsResponse.class;
    }

}
