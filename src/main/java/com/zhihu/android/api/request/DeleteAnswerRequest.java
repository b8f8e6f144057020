/*
 * Deletes an answer by sending DELETE to answers/{id}. No parameters are sent, since getParams
 * stays null from the base class. The reply is read as DeleteAnswerResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.DeleteAnswerResponse;

public class DeleteAnswerRequest extends AbstractZhihuRequest<DeleteAnswerResponse> {

    private final long mAnswerId;

    public DeleteAnswerRequest(long pAnswerId) {
        mAnswerId = pAnswerId;
    }

    @Override
    public String getApiUrl() {
        return "answers/" + mAnswerId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<DeleteAnswerResponse> getResponseClass() {
        return DeleteAnswerResponse.class;
    }

}
