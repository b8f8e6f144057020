/*
 * Builds a PUT to settings/email whose parameters are the entries of the given EmailSettings,
 * which putAll requires to be a map.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.model.EmailSettings;
import com.zhihu.android.api.response.EmailSettingsResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SetEmailSettingsRequest extends AbstractZhihuRequest<EmailSettingsResponse> {

    private final EmailSettings mSettings;

    public SetEmailSettingsRequest(EmailSettings pEmailSettings) {
        mSettings = pEmailSettings;
    }

    public String getApiUrl() {
        return "settings/email";
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // Each entry of the settings becomes one request parameter under its own key, so the keys
        // the settings object holds decide what is sent.
        params.putAll(mSettings);
        return params;
    }

    public Class<EmailSettingsResponse> getResponseClass() {
        return EmailSettingsResponse.class;
    }

}
