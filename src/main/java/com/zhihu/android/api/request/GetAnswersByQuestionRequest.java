/*
 * Describes a paged fetch of a question's answers by numeric id. This class supplies only the path
 * and the response type, and the base class handles paging.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetAnswersByQuestionResponse;

public class GetAnswersByQuestionRequest extends AbstractPagingRequest<GetAnswersByQuestionResponse> {
    private final long mQuestionId;

    public GetAnswersByQuestionRequest(long pQuestionId) {
        this.mQuestionId = pQuestionId;
    }

    public String getApiUrl() {
        // Question id 42 yields "questions/42/answers", and a negative id keeps its minus sign in
        // the path.
        return "questions/" + this.mQuestionId + "/answers";
    }

    public Class<GetAnswersByQuestionResponse> getResponseClass() {
        return GetAnswersByQuestionResponse.class;
    }
}
