/*
 * Describes a paged fetch of the members invited to a question. The path is built from the numeric
 * question id, and paging is left to the base class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetInviteesByQuestionResponse;

public class GetInviteesByQuestionRequest extends AbstractPagingRequest<GetInviteesByQuestionResponse> {
    private final long mQuestionId;

    public GetInviteesByQuestionRequest(long pQuestionId) {
        this.mQuestionId = pQuestionId;
    }

    public String getApiUrl() {
        // Question id 42 yields "questions/42/invitees".
        return "questions/" + this.mQuestionId + "/invitees";
    }

    public Class<GetInviteesByQuestionResponse> getResponseClass() {
        return GetInviteesByQuestionResponse.class;
    }
}
