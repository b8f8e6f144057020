/*
 * Describes a GET of the list of sections, parsed as a SectionListResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.SectionListResponse;

public class SectionListRequest extends AbstractZhihuRequest<SectionListResponse> {

    @Override
    public String getApiUrl() {
        String url = "sections";
        return "http://content.news.example/api/v1/" + url;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<SectionListResponse> getResponseClass() {
        return SectionListResponse.class;
    }
}
