/*
 * Describes a paged fetch of the members someone follows. The path ends in "followees", built from
 * the member id string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowsByPeopleResponse;

public class GetFollowsByPeopleRequest extends AbstractPagingRequest<GetFollowsByPeopleResponse> {
    private final String mMemberId;

    public GetFollowsByPeopleRequest(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // Member id "u1" yields "people/u1/followees".
        return "people/" + this.mMemberId + "/followees";
    }

    public Class<GetFollowsByPeopleResponse> getResponseClass() {
        return GetFollowsByPeopleResponse.class;
    }
}
