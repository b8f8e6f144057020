/*
 * GET for the top-level "settings" path, taking no arguments and paired with SettingsResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.SettingsResponse;

public class GetSettingsRequest extends AbstractZhihuRequest<SettingsResponse>
{
	@Override
	public String getApiUrl()
	{
		return "settings";
	}

	@Override
	public Class<SettingsResponse> getResponseClass()
	{
		return SettingsResponse.class;
	}
	
	@Override
	public String getHttpMethod()
	{
		return "GET";
	}

}
