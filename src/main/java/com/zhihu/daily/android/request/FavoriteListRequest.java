/*
 * Describes a GET of the favorites list at a relative path, with one query value, parsed as a
 * FavoriteListResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.FavoriteListResponse;

public class FavoriteListRequest extends AbstractZhihuRequest<FavoriteListResponse> {
    @Override
    public String getApiUrl() {
        return "favorites";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public ZhihuHashMap getParams() {
        // A fresh map is built on each call, so a caller that changes the returned map does not
        // affect later calls.
        final ZhihuHashMap params = new ZhihuHashMap();

        // The only parameter is output, set to dict.
        params.put("output", "dict");

        return params;
    }

    @Override
    public Class<FavoriteListResponse> getResponseClass() {
        return FavoriteListResponse.class;
    }
}
