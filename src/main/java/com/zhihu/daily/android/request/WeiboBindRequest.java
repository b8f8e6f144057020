/*
 * Describes a POST of a third-party authorization to the relative bind path, sent as a JSON body
 * and answered with a UserResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.response.UserResponse;

public class WeiboBindRequest extends AbstractZhihuRequest<UserResponse> {
    /**
     * Must be non-null when getParams runs, because all five of its getters are called there.
     */
    private WeiboAuthorization mAuthorization;

    public WeiboBindRequest(WeiboAuthorization pAuthorization) {
        mAuthorization = pAuthorization;
    }

    @Override
    public String getApiUrl() {
        return "bind";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public boolean isJsonContent() {
        return true;
    }

    @Override
    public ZhihuHashMap getParams() {
        // The keys match LoginRequest's exactly: source, user, access_token, refresh_token and
        // expires_in. Only the path and response type differ.
        final ZhihuHashMap hashMap = new ZhihuHashMap();

        hashMap.put("source", mAuthorization.getSource());
        hashMap.put("user", mAuthorization.getUserId());
        hashMap.put("access_token", mAuthorization.getAccessToken());
        hashMap.put("refresh_token", mAuthorization.getRefreshToken());
        hashMap.put("expires_in", mAuthorization.getExpiresIn());

        return hashMap;
    }

    @Override
    public Class<UserResponse> getResponseClass() {
        return UserResponse.class;
    }
}
