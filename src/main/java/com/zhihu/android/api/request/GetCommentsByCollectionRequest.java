/*
 * Describes a paged fetch of a collection's comments. The path comes from the numeric collection
 * id, and paging and the HTTP method are left to the paging base.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCommentsByCollectionResponse;

public class GetCommentsByCollectionRequest extends AbstractPagingRequest<GetCommentsByCollectionResponse> {
    private final long mCollectionId;

    public GetCommentsByCollectionRequest(long pCollectionId) {
        this.mCollectionId = pCollectionId;
    }

    public String getApiUrl() {
        // Collection id 7 yields "collections/7/comments".
        return "collections/" + this.mCollectionId + "/comments";
    }

    public Class<GetCommentsByCollectionResponse> getResponseClass() {
        return GetCommentsByCollectionResponse.class;
    }
}
