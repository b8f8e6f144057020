/*
 * Deletes one comment with a DELETE to comments/{id}. The id is the only input and goes in the
 * path, so no parameters are sent. The reply is read as DeleteCommentResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.DeleteCommentResponse;

public class DeleteCommentRequest extends AbstractZhihuRequest<DeleteCommentResponse> {

    private final long mCommentId;

    public DeleteCommentRequest(long pCommentId) {
        mCommentId = pCommentId;
    }

    @Override
    public String getApiUrl() {
        return "comments/" + mCommentId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<DeleteCommentResponse> getResponseClass() {
        return DeleteCommentResponse.class;
    }

}
