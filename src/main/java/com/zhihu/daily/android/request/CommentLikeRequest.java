/*
 * Posts to comment/<id>/like to like one comment. Its full URL is on a different host from the
 * other comment requests, and the reply is parsed as CommentLikeResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.CommentLikeResponse;

/**
 * like a comment
 */
public class CommentLikeRequest extends AbstractZhihuRequest<CommentLikeResponse> {
    private Long mCommentId;

    public CommentLikeRequest(Long pCommentId) {
        mCommentId = pCommentId;
    }

    @Override
    public String getApiUrl() {
        return "http://web.example/api/v1/comment/"+mCommentId+"/like";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<CommentLikeResponse> getResponseClass() {
        return CommentLikeResponse.class;
    }
}
