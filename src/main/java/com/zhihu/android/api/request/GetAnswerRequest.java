/*
 * Fetches one answer with a GET to answers/{id}, the same path that DeleteAnswerRequest uses with
 * DELETE. No parameters are sent, and the reply is read as GetAnswerResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetAnswerResponse;

public class GetAnswerRequest extends AbstractZhihuRequest<GetAnswerResponse> {

    private final long mAnswerId;

    public GetAnswerRequest(long pAnswerId) {
        mAnswerId = pAnswerId;
    }

    @Override
    public String getApiUrl() {
        return "answers/" + mAnswerId;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<GetAnswerResponse> getResponseClass() {
        return GetAnswerResponse.class;
    }

}
