/*
 * Fetches the news list as a GET parsed into DailyNewsResponse, either the latest articles or
 * those before a given date.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.DailyNewsResponse;

/**
 * request for news list
 */
public class DailyNewsRequest extends AbstractZhihuRequest<DailyNewsResponse> {

    private final boolean isLatest;
    private final String speicifyDate;

    public DailyNewsRequest(boolean isLatest, String speicifyDate) {
        this.isLatest = isLatest;
        this.speicifyDate = speicifyDate;
    }

    @Override
    public String getApiUrl() {
        String url = "http://news.example/api/v1/";
        // When isLatest is true the date is ignored; otherwise the date is appended as given, so a
        // null date yields articles/before/null.
        if (isLatest) {
            url += "articles/latest";
        } else {
            url += "articles/before/" + speicifyDate;
        }
        return url;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<DailyNewsResponse> getResponseClass() {
        return DailyNewsResponse.class;
    }
}
