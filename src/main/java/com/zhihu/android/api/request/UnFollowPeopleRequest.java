/*
 * Builds a DELETE on a follower entry of a person, giving
 * "people/{mFollowMemberId}/followers/{mMemberId}". The first argument names the person in the
 * path and the second the follower, so swapping them targets a different entry.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.UnFollowPeopleResponse;

public class UnFollowPeopleRequest extends AbstractZhihuRequest<UnFollowPeopleResponse> {

    private final String mFollowMemberId;

    private final String mMemberId;

    public UnFollowPeopleRequest(String pFollowMemberId, String pMemberId) {
        mFollowMemberId = pFollowMemberId;
        mMemberId = pMemberId;
    }

    public String getApiUrl() {
        return "people/" + mFollowMemberId + "/followers/" + mMemberId;
    }

    public String getHttpMethod() {
        return "DELETE";
    }

    public Class<UnFollowPeopleResponse> getResponseClass() {
        return UnFollowPeopleResponse.class;
    }

}
