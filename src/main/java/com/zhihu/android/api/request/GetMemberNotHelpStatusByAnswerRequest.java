/*
 * Describes a non-paged GET checking one member's "nothelpers" entry on one answer. Both ids are
 * stored in public final fields, and both are placed into the path.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetMemberNotHelpStatusByAnswerResponse;

public class GetMemberNotHelpStatusByAnswerRequest extends AbstractZhihuRequest<GetMemberNotHelpStatusByAnswerResponse> {
    public final long mAnswerId;
    public final String mMemberId;

    /**
     * Both ids are required together, because the path nests the member id under the answer id.
     */
    public GetMemberNotHelpStatusByAnswerRequest(long answerId, String mid) {
        this.mAnswerId = answerId;
        this.mMemberId = mid;
    }

    public String getApiUrl() {
        // Answer 9 with member "u1" yields "answers/9/nothelpers/u1", and a null member id becomes
        // "null".
        return "answers/" + this.mAnswerId + "/nothelpers/" + this.mMemberId;
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetMemberNotHelpStatusByAnswerResponse> getResponseClass() {
        return GetMemberNotHelpStatusByAnswerResponse.class;
    }
}
