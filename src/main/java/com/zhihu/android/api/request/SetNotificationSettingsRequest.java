/*
 * Builds a PUT to the settings/notification_v2 path whose parameters come from the given
 * NotificationSettings map. The reply is read as a NotificationSettingsResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.model.NotificationSettings;
import com.zhihu.android.api.response.NotificationSettingsResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SetNotificationSettingsRequest extends AbstractZhihuRequest<NotificationSettingsResponse> {

    private final NotificationSettings mSettings;

    public SetNotificationSettingsRequest(NotificationSettings pNotificationSettings) {
        mSettings = pNotificationSettings;
    }

    public String getApiUrl() {
        return "settings/notification_v2";
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // The settings' entries are the whole request body, so adding or removing a key in
        // NotificationSettings changes what is sent.
        params.putAll(mSettings);
        return params;
    }

    public Class<NotificationSettingsResponse> getResponseClass() {
        return NotificationSettingsResponse.class;
    }

}
