/*
 * Sends DELETE to vote/comment/<id> to withdraw a like on one comment, and parses the reply as
 * CommentLikeResponse, the same type the like request uses.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.CommentLikeResponse;

/**
 * cancel like a comment
 */
public class CommentCancelLikeRequest extends AbstractZhihuRequest<CommentLikeResponse> {
    private Long mCommentId;

    public CommentCancelLikeRequest(Long pCommentId) {
        mCommentId = pCommentId;
    }

    @Override
    public String getApiUrl() {
        // A relative path rather than a full URL.
        return "vote/comment/" + mCommentId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<CommentLikeResponse> getResponseClass() {
        return CommentLikeResponse.class;
    }
}
