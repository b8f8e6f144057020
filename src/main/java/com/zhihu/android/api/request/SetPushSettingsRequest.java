/*
 * Builds a PUT to settings/push_notification whose parameters are the entries of the given
 * PushSettings map.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.model.PushSettings;
import com.zhihu.android.api.response.PushSettingsResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SetPushSettingsRequest extends AbstractZhihuRequest<PushSettingsResponse> {

    private final PushSettings mSettings;

    public SetPushSettingsRequest(PushSettings pSettings) {
        mSettings = pSettings;
    }

    public String getApiUrl() {
        return "settings/push_notification";
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // No key is added or renamed here, so each push setting reaches the server under the key
        // it has in PushSettings.
        params.putAll(mSettings);
        return params;
    }

    public Class<PushSettingsResponse> getResponseClass() {
        return PushSettingsResponse.class;
    }

}
