/*
 * Builds a PUT to settings/message whose parameters are taken from the given MessageSettings, a
 * map that putAll accepts.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.model.MessageSettings;
import com.zhihu.android.api.response.MessageSettingsResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SetMessageSettingsRequest extends AbstractZhihuRequest<MessageSettingsResponse> {

    private final MessageSettings mSettings;

    public SetMessageSettingsRequest(MessageSettings pMessageSettings) {
        mSettings = pMessageSettings;
    }

    public String getApiUrl() {
        return "settings/message";
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // Every key and value of the settings map is sent as a parameter; this class adds none of
        // its own and leaves none out.
        params.putAll(mSettings);
        return params;
    }

    public Class<MessageSettingsResponse> getResponseClass() {
        return MessageSettingsResponse.class;
    }

}
