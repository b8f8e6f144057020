/*
 * Describes a single non-paged GET to the fixed "misc/business" path. It takes no id, so every
 * instance targets the same path and decodes into the businesses response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetBusinessesResponse;

public class GetBusinessesRequest extends AbstractZhihuRequest<GetBusinessesResponse> {
    public String getApiUrl() {
        return "misc/business";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetBusinessesResponse> getResponseClass() {
        return GetBusinessesResponse.class;
    }
}
