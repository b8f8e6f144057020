/*
 * Follows a question by POSTing to questions/{id}/followers. The numeric question id is the only
 * input and no parameters are sent, so the base class's null params apply. The reply is read as
 * FollowQuestionResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.FollowQuestionResponse;

public class FollowQuestionRequest extends AbstractZhihuRequest<FollowQuestionResponse> {

    private final long mQuestionId;

    public FollowQuestionRequest(long pQuestionId) {
        mQuestionId = pQuestionId;
    }

    @Override
    public String getApiUrl() {
        return "questions/" + mQuestionId + "/followers";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<FollowQuestionResponse> getResponseClass() {
        return FollowQuestionResponse.class;
    }

}
