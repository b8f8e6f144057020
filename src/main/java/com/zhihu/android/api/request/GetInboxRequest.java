/*
 * Describes a paged fetch of the fixed "inbox" path. Paging and the HTTP method come from the base
 * class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetInboxResponse;

public class GetInboxRequest extends AbstractPagingRequest<GetInboxResponse> {
    public String getApiUrl() {
        return "inbox";
    }

    public Class<GetInboxResponse> getResponseClass() {
        return GetInboxResponse.class;
    }
}
