/*
 * GET for the current user at the fixed path "people/self", paired with GetPeopleSelfResponse; it
 * takes no constructor arguments.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetPeopleSelfResponse;

public class GetPeopleSelfRequest extends AbstractZhihuRequest<GetPeopleSelfResponse>
{
	@Override
	public String getApiUrl()
	{
		return "people/self";
	}

	@Override
	public Class<GetPeopleSelfResponse> getResponseClass()
	{
		return GetPeopleSelfResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
