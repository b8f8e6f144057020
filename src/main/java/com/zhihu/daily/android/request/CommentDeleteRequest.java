/*
 * Sends DELETE to the relative path comment/<id> to remove one comment and parses the reply as
 * GenericResponse. A null id makes the path comment/null.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.GenericResponse;

/**
 * delete a comment
 */
public class CommentDeleteRequest extends AbstractZhihuRequest<GenericResponse> {
    private Long mCommentId;

    public CommentDeleteRequest(Long pCommentId) {
        mCommentId = pCommentId;
    }

    @Override
    public String getApiUrl() {
        return "comment/" + mCommentId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<GenericResponse> getResponseClass() {
        return GenericResponse.class;
    }
}
