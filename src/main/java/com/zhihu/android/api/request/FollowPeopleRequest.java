/*
 * Follows a member by POSTing to people/{memberId}/followers with no parameters, and reads the
 * reply as FollowPeopleResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.FollowPeopleResponse;

public class FollowPeopleRequest extends AbstractZhihuRequest<FollowPeopleResponse> {

    /**
     * The id of the member to follow, which is concatenated into the path as a plain string with
     * no encoding.
     */
    private final String mFollowMemberId;

    public FollowPeopleRequest(String pFollowMemberId) {
        mFollowMemberId = pFollowMemberId;
    }

    @Override
    public String getApiUrl() {
        return "people/" + mFollowMemberId + "/followers";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<FollowPeopleResponse> getResponseClass() {
        return FollowPeopleResponse.class;
    }

}
