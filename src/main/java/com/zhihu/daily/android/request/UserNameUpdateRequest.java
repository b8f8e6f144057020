/*
 * Describes a POST to the relative name path that sends the new name in a one-entry JSON body and
 * parses a GenericResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.GenericResponse;

public class UserNameUpdateRequest extends AbstractZhihuRequest<GenericResponse> {
    private String mName;

    public UserNameUpdateRequest(String pName) {
        mName = pName;
    }

    @Override
    public String getApiUrl() {
        return "name";
    }

    @Override
    public ZhihuHashMap getParams() {
        // Built fresh on each call. It holds a single key, name, whose value is the constructor
        // argument.
        final ZhihuHashMap params = new ZhihuHashMap();

        params.put("name", mName);

        return params;
    }

    @Override
    public boolean isJsonContent() {
        return true;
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
