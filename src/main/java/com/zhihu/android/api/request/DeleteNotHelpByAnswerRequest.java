/*
 * Removes a member from an answer's "nothelpers" list with a DELETE to
 * answers/{answerId}/nothelpers/{memberId}. Both ids go in the path and no parameters are sent.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.DeleteNotHelpByAnswerResponse;

public class DeleteNotHelpByAnswerRequest extends
        AbstractZhihuRequest<DeleteNotHelpByAnswerResponse> {

    public final long mAnswerId;
    /**
     * The id is concatenated into the path as given, so a null id puts the text "null" in the URL.
     */
    public final String mMemberId;

    public DeleteNotHelpByAnswerRequest(long pAnswerId, String pMemberId) {
        mAnswerId = pAnswerId;
        mMemberId = pMemberId;
    }

    @Override
    public String getApiUrl() {
        return "answers/" + mAnswerId + "/nothelpers/" + mMemberId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<DeleteNotHelpByAnswerResponse> getResponseClass() {
        return DeleteNotHelpByAnswerResponse.class;
    }

}
