/*
 * Describes a non-paged GET of the draft stored under one question. The path is built from the
 * question's numeric id, and the reply is decoded into the draft response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetDraftByQuestionResponse;

public class GetDraftByQuestionRequest extends AbstractZhihuRequest<GetDraftByQuestionResponse> {
    private final long mQuestionId;

    public GetDraftByQuestionRequest(long pQuestionId) {
        this.mQuestionId = pQuestionId;
    }

    public String getApiUrl() {
        // Question id 42 yields "questions/42/draft".
        return "questions/" + this.mQuestionId + "/draft";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetDraftByQuestionResponse> getResponseClass() {
        return GetDraftByQuestionResponse.class;
    }
}
