/*
 * Names the fixed "app_info" path, the GET method and the response class that a non-paged request
 * base uses to fetch and decode this call.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.AppInfoResponse;

public class GetAppInfoRequest extends AbstractZhihuRequest<AppInfoResponse> {
    public String getApiUrl() {
        return "app_info";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<AppInfoResponse> getResponseClass() {
        return AppInfoResponse.class;
    }
}
