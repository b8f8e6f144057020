/*
 * Describes a paged fetch of a question's followers. The path comes from the numeric question id,
 * and paging is left to the base class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowersByQuestionResponse;

public class GetFollowersByQuestionRequest extends AbstractPagingRequest<GetFollowersByQuestionResponse> {
    private final long mQuestionId;

    public GetFollowersByQuestionRequest(long pQuestionId) {
        this.mQuestionId = pQuestionId;
    }

    public String getApiUrl() {
        // Question id 42 yields "questions/42/followers".
        return "questions/" + this.mQuestionId + "/followers";
    }

    public Class<GetFollowersByQuestionResponse> getResponseClass() {
        return GetFollowersByQuestionResponse.class;
    }
}
