/*
 * Describes a paged fetch of the topics a member follows. The path comes from the member id, and
 * paging is left to the base class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowTopicsResponse;

public class GetFollowTopicsRequest extends AbstractPagingRequest<GetFollowTopicsResponse> {
    private final String mMemberId;

    public GetFollowTopicsRequest(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // Member id "u1" yields "people/u1/following_topics".
        return "people/" + this.mMemberId + "/following_topics";
    }

    public Class<GetFollowTopicsResponse> getResponseClass() {
        return GetFollowTopicsResponse.class;
    }
}
