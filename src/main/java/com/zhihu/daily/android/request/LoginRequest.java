/*
 * Describes a POST to the relative login path. Its JSON body carries the five fields of a
 * third-party authorization, and the reply is parsed as a LoginResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.response.LoginResponse;

public class LoginRequest extends AbstractZhihuRequest<LoginResponse> {
    /**
     * Kept as given. getParams calls its getters on every call, so it must be non-null by then.
     */
    private WeiboAuthorization mAuthorization;

    public LoginRequest(WeiboAuthorization pAuthorization) {
        mAuthorization = pAuthorization;
    }

    @Override
    public String getApiUrl() {
        return "login";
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
        // The keys are source, user, access_token, refresh_token and expires_in, the same set
        // WeiboBindRequest sends to the bind path.
        final ZhihuHashMap hashMap = new ZhihuHashMap();

        hashMap.put("source", mAuthorization.getSource());
        hashMap.put("user", mAuthorization.getUserId());
        hashMap.put("access_token", mAuthorization.getAccessToken());
        hashMap.put("refresh_token", mAuthorization.getRefreshToken());
        hashMap.put("expires_in", mAuthorization.getExpiresIn());

        return hashMap;
    }

    @Override
    public Class<LoginResponse> getResponseClass() {
        return LoginResponse.class;
    }
}
