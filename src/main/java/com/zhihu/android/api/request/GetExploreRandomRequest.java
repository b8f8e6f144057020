/*
 * Describes a non-paged GET of the fixed "explore/random" path. There are no constructor
 * arguments, so each instance sends the same request.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetExploreRandomResponse;

public class GetExploreRandomRequest extends AbstractZhihuRequest<GetExploreRandomResponse> {
    public String getApiUrl() {
        return "explore/random";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetExploreRandomResponse> getResponseClass() {
        return GetExploreRandomResponse.class;
    }
}
