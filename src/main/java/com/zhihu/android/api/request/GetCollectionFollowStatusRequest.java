/*
 * Describes a non-paged GET of a collection's follow status. The path is built from the
 * collection's numeric id, and the result is decoded as the follow-status response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCollectionFollowStatusResponse;

public class GetCollectionFollowStatusRequest extends AbstractZhihuRequest<GetCollectionFollowStatusResponse> {
    private final long mCollectionId;

    public GetCollectionFollowStatusRequest(long pCollectionId) {
        this.mCollectionId = pCollectionId;
    }

    public String getApiUrl() {
        // Collection id 7 yields "collections/7/is_following", with the id printed in plain
        // decimal.
        return "collections/" + this.mCollectionId + "/is_following";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetCollectionFollowStatusResponse> getResponseClass() {
        return GetCollectionFollowStatusResponse.class;
    }
}
