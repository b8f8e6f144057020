/*
 * Describes a GET of articles related to one article. Like NewsRequest, it uses either a URL the
 * caller gives or one built from the id.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.RelatedResponse;

public class RelatedRequest extends AbstractZhihuRequest<RelatedResponse> {

    private final long newsId;
    private final String apiUrl;

    public RelatedRequest(long pNewsId, String pApiUrl) {
        newsId = pNewsId;
        apiUrl = pApiUrl;
    }

    @Override
    public String getApiUrl() {
        // A null or empty apiUrl falls back, so id 42 gives .../articles/42/related.json.
        return apiUrl != null && apiUrl.length() != 0 ? apiUrl : "http://articles.example/api/v1/articles/" + newsId + "/related.json";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<RelatedResponse> getResponseClass() {
        return RelatedResponse.class;
    }
}
