/*
 * GET request for notification settings at the fixed path "settings/notification_v2". It takes no
 * arguments and pairs the call with NotificationSettingsResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.NotificationSettingsResponse;

public class GetNotificationSettingsRequest extends AbstractZhihuRequest<NotificationSettingsResponse>
{
	@Override
	public String getApiUrl()
	{
		return "settings/notification_v2";
	}

	@Override
	public Class<NotificationSettingsResponse> getResponseClass()
	{
		return NotificationSettingsResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}

}
