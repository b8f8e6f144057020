/*
 * Describes a paged fetch of the collections a member follows, with the path built from the member
 * id string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowCollectionsResponse;

public class GetFollowCollectionsRequest extends AbstractPagingRequest<GetFollowCollectionsResponse> {
    public final String mMemberId;

    public GetFollowCollectionsRequest(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // Member id "u1" yields "people/u1/following_collections".
        return "people/" + this.mMemberId + "/following_collections";
    }

    public Class<GetFollowCollectionsResponse> getResponseClass() {
        return GetFollowCollectionsResponse.class;
    }
}
