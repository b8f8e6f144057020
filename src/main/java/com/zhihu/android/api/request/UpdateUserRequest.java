/*
 * Builds a PUT request that updates a profile at the fixed path "people/self", with no id in the
 * path. Name, headline, description and gender are added only when supplied, and the reply is
 * parsed as an UpdateUserResponse.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.UpdateUserResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

/**
 * 更新用户请求
 */
public class UpdateUserRequest extends AbstractZhihuRequest<UpdateUserResponse> {
    private final String mName;
    private final String mHeadline;
    private final String mDescription;
    /**
     * A negative value means "not supplied": getParams skips gender when it is below zero.
     */
    private final int mGender;

    public UpdateUserRequest(final String name, final String headline, final String pDescription, final int gender) {
        mName = name;
        mHeadline = headline;
        mDescription = pDescription;
        mGender = gender;
    }

    @Override
    public String getApiUrl() {
        return "people/self";
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // Each text field is put only when TextUtils.isEmpty is false, so null and "" both omit
        // the key.
        if (!TextUtils.isEmpty(mName)) {
            params.put("name", mName);
        }
        if (!TextUtils.isEmpty(mHeadline)) {
            params.put("headline", mHeadline);
        }
        if (!TextUtils.isEmpty(mDescription)) {
            params.put("description", mDescription);
        }
        // Zero counts as a real value and is sent: gender -1 sends no gender key, while gender 0
        // sends "gender" = 0.
        if (mGender >= 0) {
            params.put("gender", mGender);
        }
        return params;
    }

    @Override
    public Class<UpdateUserResponse> getResponseClass() {
        return UpdateUserResponse.class;
    }
}
