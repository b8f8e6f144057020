/*
 * Describes a paged fetch from the fixed "drafts" path. It carries no id, so every instance
 * targets the same path.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetDraftsResponse;

public class GetDraftsRequest extends AbstractPagingRequest<GetDraftsResponse> {
    public String getApiUrl() {
        return "drafts";
    }

    public Class<GetDraftsResponse> getResponseClass() {
        return GetDraftsResponse.class;
    }
}
