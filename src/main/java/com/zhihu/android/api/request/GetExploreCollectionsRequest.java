/*
 * Describes a paged fetch of the fixed "explore/collections" path. It takes no id, and paging and
 * the HTTP method come from the base.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetExploreCollectionsResponse;

public class GetExploreCollectionsRequest extends AbstractPagingRequest<GetExploreCollectionsResponse> {
    public String getApiUrl() {
        return "explore/collections";
    }

    public Class<GetExploreCollectionsResponse> getResponseClass() {
        return GetExploreCollectionsResponse.class;
    }
}
