/*
 * Describes a non-paged GET of one member's "thankers" entry on one answer. The answer and member
 * ids are fixed at construction and combined into the path.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetMemberThankedByAnswerResponse;

public class GetMemberThankedByAnswerRequest extends AbstractZhihuRequest<GetMemberThankedByAnswerResponse> {
    public final long mAnswerId;
    public final String mMemberId;

    public GetMemberThankedByAnswerRequest(long answerId, String mid) {
        this.mAnswerId = answerId;
        this.mMemberId = mid;
    }

    public String getApiUrl() {
        // Answer 9 with member "u1" yields "answers/9/thankers/u1", so swapping the arguments
        // would misplace the ids.
        return "answers/" + this.mAnswerId + "/thankers/" + this.mMemberId;
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetMemberThankedByAnswerResponse> getResponseClass() {
        return GetMemberThankedByAnswerResponse.class;
    }
}
