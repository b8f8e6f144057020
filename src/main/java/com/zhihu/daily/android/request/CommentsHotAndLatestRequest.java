/*
 * Fetches an article's comments from the v2 comments endpoint in a single GET with no page or
 * params, and parses the reply into CommentsHotAndLatestResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.CommentsHotAndLatestResponse;

public class CommentsHotAndLatestRequest extends AbstractZhihuRequest<CommentsHotAndLatestResponse> {

    private final Long mNewsId;

    public CommentsHotAndLatestRequest(Long pNewsId) {
        mNewsId = pNewsId;
    }


    @Override
    public String getApiUrl() {
        String url = "http://api.example/api/v2/";
        // Article 42 gives articles/42/comments; a null id gives articles/null/comments.
        url += "articles/" + mNewsId + "/comments";
        return url;
    }


    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<CommentsHotAndLatestResponse> getResponseClass() {
        return CommentsHotAndLatestResponse.class;
    }


}
