/*
 * Builds a DELETE on one member's follower entry of a collection, with both ids in the path, e.g.
 * collection 7 and member "ab" give "collections/7/followers/ab"; the class defines no getParams.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.UnFollowCollectionResponse;

public class UnFollowCollectionRequest extends AbstractZhihuRequest<UnFollowCollectionResponse> {

    private final long mCollectionId;

    private final String mMemberId;

    public UnFollowCollectionRequest(long pCollectionId, String pMemberId) {
        mCollectionId = pCollectionId;
        mMemberId = pMemberId;
    }

    public String getApiUrl() {
        return "collections/" + mCollectionId + "/followers/" + mMemberId;
    }

    public String getHttpMethod() {
        return "DELETE";
    }

    public Class<UnFollowCollectionResponse> getResponseClass() {
        return UnFollowCollectionResponse.class;
    }

}
