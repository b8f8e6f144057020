/*
 * Fetches one page of an article's comments, ordered by best, as a GET parsed into
 * CommentListResponse. The page number goes into the URL and also decides whether an extra param
 * is added.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.CommentListResponse;

/**
 * request for a hot comment list
 */
public class CommentHotListRequest extends AbstractZhihuRequest<CommentListResponse> {
    private final Long mNewsId;
    private final int mPage;

    public CommentHotListRequest(Long pNewsId, int pPage) {
        mNewsId = pNewsId;
        mPage = pPage;
    }

    @Override
    public String getApiUrl() {
        String url = "http://api.example/api/v1/";
        url +="articles/" + mNewsId + "/n_comments?order=best";
        // Page 3 of article 42 gives articles/42/n_comments?order=best&page=3.
        url += "&page=" + mPage;
        return url;
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap map = new ZhihuHashMap();
        // Every page except the first adds output=dict to the params; page 1 sends an empty map.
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
