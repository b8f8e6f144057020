/*
 * Fetches one page of an article's comments from the v2 n_comments endpoint, with no order
 * parameter, and parses the reply into CommentListResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.CommentListResponse;

/**
 * request for a comment list
 */
public class CommentListRequest extends AbstractZhihuRequest<CommentListResponse> {
    private final Long mNewsId;
    private final int mPage;

    public CommentListRequest(Long pNewsId, int pPage) {
        mNewsId = pNewsId;
        mPage = pPage;
    }

    @Override
    public String getApiUrl() {
        String url = "http://api.example/api/v2/";
        // Page 2 of article 42 gives articles/42/n_comments?page=2.
        url +="articles/" + mNewsId + "/n_comments?page="+mPage;
        return url;
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap map = new ZhihuHashMap();
        // As in the hot list, output=dict joins the params on every page except page 1.
        if (mPage != 1) {
            map.put("output", "dict");
        }
        return map;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<CommentListResponse> getResponseClass() {
        return CommentListResponse.class;
    }
}
