/*
 * Describes a GET to the relative path account whose reply is parsed into UserResponse; the
 * overrides of AbstractZhihuRequest supply the path, the method and the response type.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.UserResponse;

public class AccountRequest extends AbstractZhihuRequest<UserResponse> {

    @Override
    public String getApiUrl() {
        return "account";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<UserResponse> getResponseClass() {
        return UserResponse.class;
    }


}
