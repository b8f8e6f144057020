/*
 * Describes a paged fetch of the questions a member follows, with the path built from the member
 * id string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowQuestionsResponse;

public class GetFollowQuestionsRequest extends AbstractPagingRequest<GetFollowQuestionsResponse> {
    public final String mMemberId;

    public GetFollowQuestionsRequest(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // Member id "u1" yields "people/u1/following_questions".
        return "people/" + this.mMemberId + "/following_questions";
    }

    public Class<GetFollowQuestionsResponse> getResponseClass() {
        return GetFollowQuestionsResponse.class;
    }
}
