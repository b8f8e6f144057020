/*
 * Fetches a question's anonymous status with a GET to questions/{id}/anonymous. No query
 * parameters are sent, and the reply is read as GetAnonymousStatusResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetAnonymousStatusResponse;

public class GetAnonymousStatusRequest extends AbstractZhihuRequest<GetAnonymousStatusResponse> {

    private final long mQuestionId;

    public GetAnonymousStatusRequest(long pQuestionId) {
        mQuestionId = pQuestionId;
    }

    @Override
    public String getApiUrl() {
        return "questions/" + mQuestionId + "/anonymous";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<GetAnonymousStatusResponse> getResponseClass() {
        return GetAnonymousStatusResponse.class;
    }

}
