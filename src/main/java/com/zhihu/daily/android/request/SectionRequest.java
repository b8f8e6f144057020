/*
 * Describes a GET of one section's items, optionally paged back from a timestamp, parsed as a
 * SectionResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.SectionResponse;

public class SectionRequest extends AbstractZhihuRequest<SectionResponse> {

    private long sectionId;
    private Integer timestamp;

    public SectionRequest(long sectionId, Integer timestamp) {
        this.sectionId = sectionId;
        this.timestamp = timestamp;
    }

    @Override
    public String getApiUrl() {
        String url = "section/" + sectionId;

        // Without a timestamp the path stops at the id. Id 3 gives .../section/3, and id 3 with
        // timestamp 12345 gives .../section/3/before/12345.
        if (timestamp != null) {
            url += "/before/" + timestamp;
        }

        return "http://daily.news.example/api/2/" + url;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<SectionResponse> getResponseClass() {
        return SectionResponse.class;
    }
}
