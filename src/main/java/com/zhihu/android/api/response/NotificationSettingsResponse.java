package com.zhihu.android.api.response;

import com.zhihu.android.api.model.NotificationSettings;

/**
 * The answer to GetNotificationSettingsRequest and SetNotificationSettingsRequest.
 */
public class NotificationSettingsResponse extends AbstractZhihuResponse<NotificationSettings> {
    private static final long serialVersionUID = 2605059526497077453L;

    @Override
    protected Class<NotificationSettings> getContentClass() {
        return NotificationSettings.class;
    }
}
