/*
 * Fetches a question's is_answered status with a GET to questions/{id}/is_answered. No parameters
 * are sent, and the reply is read as GetAnsweredStatusByQuestionResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetAnsweredStatusByQuestionResponse;

public class GetAnsweredStatusByQuestionRequest extends
        AbstractZhihuRequest<GetAnsweredStatusByQuestionResponse> {

    private final long mQuestionId;

    public GetAnsweredStatusByQuestionRequest(long pQuestionId) {
        mQuestionId = pQuestionId;
    }

    @Override
    public String getApiUrl() {
        return "questions/" + mQuestionId + "/is_answered";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<GetAnsweredStatusByQuestionResponse> getResponseClass() {
        return GetAnsweredStatusByQuestionResponse.class;
    }

}
