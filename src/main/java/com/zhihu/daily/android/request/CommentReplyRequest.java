/*
 * Posts a reply to an existing comment as JSON and parses the result into CommentReplyResponse.
 * The body carries the reply text and the parent comment id.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.CommentReplyResponse;

/**
 * reply to a comment
 */
public class CommentReplyRequest extends AbstractZhihuRequest<CommentReplyResponse> {
    /**
     * Posts a reply to a parent comment as JSON, using the same endpoint as CommentAddRequest.
     */
    private Long mNewsId;
    private String mContent;
    /**
     * A boxed Long, so callers can pass null to send no parent.
     */
    private Long mParentId;

    public CommentReplyRequest(Long pNewsId, String pContent, Long pParentId) {
        mNewsId = pNewsId;
        mContent = pContent;
        mParentId = pParentId;
    }


    @Override
    public String getApiUrl() {
        String url = "http://api.example/api/v1/";
        url += "articles/" + mNewsId + "/comments";
        return url;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public boolean isJsonContent() {
        return true;
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap map = new ZhihuHashMap();
        map.put("content",mContent);
        // A null parent leaves parent_id out of the body; otherwise the Long id is added under
        // that key.
        if(mParentId != null && !"".equals(mParentId))
            map.put("parent_id", mParentId);
        return map;
    }

    @Override
    public Class<CommentReplyResponse> getResponseClass() {
        return CommentReplyResponse.class;
    }
}
