/*
 * Describes a GET of one article's content. It uses either a URL the caller gives or one built
 * from the news id, and parses a NewsResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.NewsResponse;

public class NewsRequest extends AbstractZhihuRequest<NewsResponse> {

    private final long newsId;
    private final String apiUrl;

    public NewsRequest(long pNewsId, String pApiUrl) {
        newsId = pNewsId;
        apiUrl = pApiUrl;
    }

    @Override
    public String getApiUrl() {
        // A non-empty apiUrl wins. Null or an empty string falls back, so id 42 with a null apiUrl
        // gives .../api/v4/article/42.
        return apiUrl != null && apiUrl.length() != 0 ? apiUrl : "http://content.news.example/api/v4/article/" + newsId;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<NewsResponse> getResponseClass() {
        return NewsResponse.class;
    }
}
