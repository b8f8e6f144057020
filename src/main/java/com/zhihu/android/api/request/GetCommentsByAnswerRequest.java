/*
 * Describes a paged fetch of an answer's comments. This class supplies only the path, built from
 * the answer id, and the response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCommentsByAnswerResponse;

public class GetCommentsByAnswerRequest extends AbstractPagingRequest<GetCommentsByAnswerResponse> {
    private final long mAnswerId;

    public GetCommentsByAnswerRequest(long pAnswerId) {
        this.mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        // Answer id 9 yields "answers/9/comments".
        return "answers/" + this.mAnswerId + "/comments";
    }

    public Class<GetCommentsByAnswerResponse> getResponseClass() {
        return GetCommentsByAnswerResponse.class;
    }
}
