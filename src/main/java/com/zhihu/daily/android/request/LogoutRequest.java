/*
 * Describes a stateless POST to the relative logout path with no parameters of its own, answered
 * with a GenericResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.GenericResponse;

public class LogoutRequest extends AbstractZhihuRequest<GenericResponse> {
    @Override
    public String getApiUrl() {
        return "logout";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<GenericResponse> getResponseClass() {
        return GenericResponse.class;
    }
}
