/*
 * Builds a GET that checks the app version and parses the reply as AppCheckResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.AppCheckResponse;

public class AppCheckRequest extends AbstractZhihuRequest<AppCheckResponse> {

    private String mCurrentVersion;

    public AppCheckRequest(String pCurrentVersion) {
        mCurrentVersion = pCurrentVersion;
    }

    @Override
    public String getApiUrl() {
        // The version string is appended as given, so 2.1 ends the URL with /android/2.1 and a
        // null version yields /android/null.
        return "http://version.example/api/2/version/android/" + mCurrentVersion;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public Class<AppCheckResponse> getResponseClass() {
        return AppCheckResponse.class;
    }
}
