/*
 * Describes a non-paged GET of an answer's comment status at its "can_comment" path. The answer is
 * addressed by numeric id, and the reply is decoded into the comment-status response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCommentStatusByAnswerResponse;

public class GetCommentStatusByAnswerRequest extends AbstractZhihuRequest<GetCommentStatusByAnswerResponse> {
    private final long mAnswerId;

    public GetCommentStatusByAnswerRequest(long pAnswerId) {
        this.mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        // Answer id 9 yields "answers/9/can_comment".
        return "answers/" + this.mAnswerId + "/can_comment";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetCommentStatusByAnswerResponse> getResponseClass() {
        return GetCommentStatusByAnswerResponse.class;
    }
}
