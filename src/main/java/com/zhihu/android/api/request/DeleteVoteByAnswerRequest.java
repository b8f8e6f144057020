/*
 * Removes a member's vote from an answer with a DELETE to answers/{answerId}/voters/{memberId}.
 * Both ids go in the path, no parameters are sent, and the reply is read as
 * DeleteVoteByAnswerResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.DeleteVoteByAnswerResponse;

public class DeleteVoteByAnswerRequest extends AbstractZhihuRequest<DeleteVoteByAnswerResponse> {

    public final long mAnswerId;
    public final String mMemberId;

    public DeleteVoteByAnswerRequest(long pAnswerId, String pMemberId) {
        mAnswerId = pAnswerId;
        mMemberId = pMemberId;
    }

    @Override
    public String getApiUrl() {
        return "answers/" + mAnswerId + "/voters/" + mMemberId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<DeleteVoteByAnswerResponse> getResponseClass() {
        return DeleteVoteByAnswerResponse.class;
    }

}
