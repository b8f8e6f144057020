/*
 * Describes a non-paged GET of one member's "voters" entry on one answer. The response is decoded
 * as the vote-status class, and both ids stay readable through public final fields.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetMemberVoteStatusByAnswerResponse;

public class GetMemberVoteStatusByAnswerRequest extends AbstractZhihuRequest<GetMemberVoteStatusByAnswerResponse> {
    public final long mAnswerId;
    public final String mMemberId;

    public GetMemberVoteStatusByAnswerRequest(long answerId, String mid) {
        this.mAnswerId = answerId;
        this.mMemberId = mid;
    }

    public String getApiUrl() {
        // Answer 9 with member "u1" yields "answers/9/voters/u1", and a null member id would
        // appear in the path as "null".
        return "answers/" + this.mAnswerId + "/voters/" + this.mMemberId;
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetMemberVoteStatusByAnswerResponse> getResponseClass() {
        return GetMemberVoteStatusByAnswerResponse.class;
    }
}
