/*
 * Posts to comment/<id>/dislike under the v1 API base to mark a comment disliked. It sends no
 * params of its own, and its reply type, CommentLikeResponse, is shared with the like and
 * cancel-like requests.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.CommentLikeResponse;

/**
 * dislike a comment
 */
public class CommentDisLikeRequest extends AbstractZhihuRequest<CommentLikeResponse> {
    private Long mCommentId;

    public CommentDisLikeRequest(Long pCommentId) {
        mCommentId = pCommentId;
    }

    @Override
    public String getApiUrl() {
        String url = "http://api.example/api/v1/";
        url +="comment/" + mCommentId + "/dislike";
        return url;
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
