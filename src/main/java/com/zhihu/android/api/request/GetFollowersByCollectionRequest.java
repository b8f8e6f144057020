/*
 * Describes a paged fetch of a collection's followers. The path is built from the numeric
 * collection id, and paging and the HTTP method are left to the paging base.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowersByCollectionResponse;

public class GetFollowersByCollectionRequest extends AbstractPagingRequest<GetFollowersByCollectionResponse> {
    private final long mCollectionId;

    public GetFollowersByCollectionRequest(long pCollectionId) {
        this.mCollectionId = pCollectionId;
    }

    public String getApiUrl() {
        // Collection id 7 yields "collections/7/followers".
        return "collections/" + this.mCollectionId + "/followers";
    }

    public Class<GetFollowersByCollectionResponse> getResponseClass() {
        return GetFollowersByCollectionResponse.class;
    }
}
