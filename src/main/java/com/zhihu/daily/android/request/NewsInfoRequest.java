/*
 * Describes a GET of the extra data for one article, parsed as a NewsInfoResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.NewsInfoResponse;

public class NewsInfoRequest extends AbstractZhihuRequest<NewsInfoResponse> {

    private final long newsId;

    public NewsInfoRequest(long newsId) {
        this.newsId = newsId;
    }

    @Override
    public String getApiUrl() {
        // The id sits between the articles segment and /extra, so id 42 gives
        // .../articles/42/extra.
        return "http://articles.example/api/v1/articles/" + newsId + "/extra";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<NewsInfoResponse> getResponseClass() {
        return NewsInfoResponse.class;
    }
}
