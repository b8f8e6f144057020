/*
 * GET for push settings at the fixed path "settings/push_notification". It takes no arguments and
 * pairs with PushSettingsResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.PushSettingsResponse;

public class GetPushSettingsRequest extends AbstractZhihuRequest<PushSettingsResponse>
{
	@Override
	public String getApiUrl()
	{
		return "settings/push_notification";
	}

	@Override
	public Class<PushSettingsResponse> getResponseClass()
	{
		return PushSettingsResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}

}
