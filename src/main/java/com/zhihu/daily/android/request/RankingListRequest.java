/*
 * Describes a GET of the hot article ranking at an absolute URL, with no parameters, parsed as a
 * RankingListResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.RankingListResponse;

public class RankingListRequest extends AbstractZhihuRequest<RankingListResponse> {

    public RankingListRequest() {
    }

    @Override
    public String getApiUrl() {
        return "http://daily.news.example/api/2/articles/hot";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public ZhihuHashMap getParams() {
        // An empty map is returned rather than null, so the request has a map but no entries in
        // it.
        ZhihuHashMap map = new ZhihuHashMap();
        return map;
    }

    @Override
    public Class<RankingListResponse> getResponseClass() {
        return RankingListResponse.class;
    }
}
