/*
 * Describes a paged fetch of the fixed "explore/people" path. Only the path and the response class
 * are defined here.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetExplorePeopleResponse;

public class GetExplorePeopleRequest extends AbstractPagingRequest<GetExplorePeopleResponse> {
    public String getApiUrl() {
        return "explore/people";
    }

    public Class<GetExplorePeopleResponse> getResponseClass() {
        return GetExplorePeopleResponse.class;
    }
}
