/*
 * Describes a paged fetch of the fixed "explore/answers" path. It sets GET itself rather than
 * leaving the HTTP method to the paging base.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetExploreAnswersResponse;

public class GetExploreAnswersRequest extends AbstractPagingRequest<GetExploreAnswersResponse> {
    public String getApiUrl() {
        return "explore/answers";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetExploreAnswersResponse> getResponseClass() {
        return GetExploreAnswersResponse.class;
    }
}
