/*
 * Describes a paged fetch of a question's comments. The path is built from the numeric question
 * id, and paging is left to the base class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCommentsByQuestionResponse;

public class GetCommentsByQuestionRequest extends AbstractPagingRequest<GetCommentsByQuestionResponse> {
    private final long mQuestionId;

    public GetCommentsByQuestionRequest(long pQuestionId) {
        this.mQuestionId = pQuestionId;
    }

    public String getApiUrl() {
        // Question id 42 yields "questions/42/comments".
        return "questions/" + this.mQuestionId + "/comments";
    }

    public Class<GetCommentsByQuestionResponse> getResponseClass() {
        return GetCommentsByQuestionResponse.class;
    }
}
