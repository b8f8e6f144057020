/*
 * Describes a paged fetch of a member's followers, with the path built from the member id string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowersByPeopleResponse;

public class GetFollowersByPeopleRequest extends AbstractPagingRequest<GetFollowersByPeopleResponse> {
    private final String mMemberId;

    public GetFollowersByPeopleRequest(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // Member id "u1" yields "people/u1/followers", and a null id would appear as "null".
        return "people/" + this.mMemberId + "/followers";
    }

    public Class<GetFollowersByPeopleResponse> getResponseClass() {
        return GetFollowersByPeopleResponse.class;
    }
}
