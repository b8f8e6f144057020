/*
 * Describes a POST to the relative unbind path. Its one-key JSON body names the service to detach,
 * and the reply is parsed as a UserResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.UserResponse;

public class WeiboUnbindRequest extends AbstractZhihuRequest<UserResponse> {
    private String mWeiboType;

    public WeiboUnbindRequest(String pWeiboType) {
        mWeiboType = pWeiboType;
    }

    @Override
    public String getApiUrl() {
        return "unbind";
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
        final ZhihuHashMap hashMap = new ZhihuHashMap();

        // The constructor string is sent unchanged under the key service, and no other key is
        // sent.
        hashMap.put("service", mWeiboType);

        return hashMap;
    }

    @Override
    public Class<UserResponse> getResponseClass() {
        return UserResponse.class;
    }
}
