/*
 * GET to the same "people/self" path as GetPeopleSelfRequest, but paired with GetSelfResponse
 * instead.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetSelfResponse;

public class GetSelfRequest extends AbstractZhihuRequest<GetSelfResponse>
{
	@Override
	public String getApiUrl()
	{
		return "people/self";
	}

	@Override
	public Class<GetSelfResponse> getResponseClass()
	{
		return GetSelfResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}

}
