/*
 * Describes a GET to "notifications/count" that takes no inputs and pairs with
 * NewNotificationsCountResponse; the base class supplies everything not overridden here.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.NewNotificationsCountResponse;

public class GetNewNotificationsCountRequest extends AbstractZhihuRequest<NewNotificationsCountResponse>
{
	@Override
	public String getApiUrl()
	{
		return "notifications/count";
	}

	@Override
	public Class<NewNotificationsCountResponse> getResponseClass()
	{
		return NewNotificationsCountResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
