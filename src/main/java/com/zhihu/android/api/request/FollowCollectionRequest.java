/*
 * Follows a collection by POSTing to collections/{id}/followers with no parameters. The following
 * user is not named in the request, and the reply is read as FollowCollectionResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.FollowCollectionResponse;

public class FollowCollectionRequest extends AbstractZhihuRequest<FollowCollectionResponse> {

    private final long mCollectionId;

    public FollowCollectionRequest(long pCollectionId) {
        mCollectionId = pCollectionId;
    }

    @Override
    public String getApiUrl() {
        return "collections/" + mCollectionId + "/followers";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<FollowCollectionResponse> getResponseClass() {
        return FollowCollectionResponse.class;
    }

}
