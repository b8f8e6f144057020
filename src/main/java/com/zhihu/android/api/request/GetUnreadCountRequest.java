/*
 * GET for the fixed path "unread_count", taking no arguments and pairing with
 * GetUnreadCountResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetUnreadCountResponse;

public class GetUnreadCountRequest extends AbstractZhihuRequest<GetUnreadCountResponse>
{
	@Override
	public String getApiUrl()
	{
		return "unread_count";
	}

	@Override
	public Class<GetUnreadCountResponse> getResponseClass()
	{
		return GetUnreadCountResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
