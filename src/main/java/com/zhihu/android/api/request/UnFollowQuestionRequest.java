/*
 * Builds a DELETE that removes one member from a question's followers, e.g. question 3 and member
 * "m1" give "questions/3/followers/m1"; the question id is numeric and the member id is a string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.UnFollowQuestionResponse;

public class UnFollowQuestionRequest extends AbstractZhihuRequest<UnFollowQuestionResponse> {

    private final long mQuestionId;

    private final String mMemberId;

    public UnFollowQuestionRequest(long pQuestionId, String pMemberId) {
        mQuestionId = pQuestionId;
        mMemberId = pMemberId;
    }

    public String getApiUrl() {
        return "questions/" + mQuestionId + "/followers/" + mMemberId;
    }

    public String getHttpMethod() {
        return "DELETE";
    }

    public Class<UnFollowQuestionResponse> getResponseClass() {
        return UnFollowQuestionResponse.class;
    }

}
