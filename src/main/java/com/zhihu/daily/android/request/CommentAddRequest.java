/*
 * Posts a new comment on an article as JSON content, as a reply when a parent id is given, and
 * parses the result as CommentAddResponse.
 */
package com.zhihu.daily.android.request;

import android.text.TextUtils;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.CommentAddResponse;

public class CommentAddRequest extends AbstractZhihuRequest<CommentAddResponse> {

    private Long mNewsId;
    private String mContent;
    private String parentId;

    public CommentAddRequest(Long pNewsId, String pContent, String parentId) {
        mNewsId = pNewsId;
        mContent = pContent;
        this.parentId = parentId;
    }


    @Override
    public String getApiUrl() {
        String url = "http://api.example/api/v1/";
        // The news id goes into the path, so id 42 targets articles/42/comments.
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
        // TextUtils.isEmpty is true for both null and an empty string, so parent_id is sent only
        // for a non-empty id and a top-level comment omits it.
        if(!TextUtils.isEmpty(parentId))
        map.put("parent_id",parentId);
        return map;
    }

    @Override
    public Class<CommentAddResponse> getResponseClass() {
        return CommentAddResponse.class;
    }
}
