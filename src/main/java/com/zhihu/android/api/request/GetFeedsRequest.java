/*
 * Describes a paged fetch of the fixed "feeds" path. Paging and the HTTP method come from the base
 * class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFeedsResponse;

public class GetFeedsRequest extends AbstractPagingRequest<GetFeedsResponse> {
    public String getApiUrl() {
        return "feeds";
    }

    public Class<GetFeedsResponse> getResponseClass() {
        return GetFeedsResponse.class;
    }
}
