/*
 * Posts a comment on a resource of a given content type to "comments". The short constructor makes
 * a comment with no comment id. The long constructor also takes a comment id, which getParams
 * sends only when it is positive.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.CommentsResponse;
import com.zhihu.android.api.util.ContentType;
import com.zhihu.android.api.util.ZhihuHashMap;

public class CommentsRequest extends AbstractZhihuRequest<CommentsResponse> {

    private final ContentType mContentType;
    private final String mId;
    private final String mContent;
    private final long mCommentId;

    public CommentsRequest(ContentType pContentType, String pId, String pContent) {
        // -1 stands for "no comment id", so no comment_id parameter is sent.
        this(pContentType, pId, pContent, -1);
    }

    public CommentsRequest(ContentType pContentType, String pId, String pContent, long pCommentId) {
        mContentType = pContentType;
        mId = pId;
        mContent = pContent;
        mCommentId = pCommentId;
    }

    @Override
    public String getApiUrl() {
        return "comments";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("type", mContentType.toString());
        params.put("resource_id", mId);
        params.put("content", mContent);
        // An id of zero or below, including the -1 default, leaves comment_id out; an id of 42
        // adds comment_id=42.
        if (mCommentId > 0) {
            params.put("comment_id", mCommentId);
        }
        return params;
    }

    @Override
    public Class<CommentsResponse> getResponseClass() {
        return CommentsResponse.class;
    }

}
