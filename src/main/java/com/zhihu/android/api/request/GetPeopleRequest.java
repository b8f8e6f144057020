/*
 * GET for one member's profile at "people/" plus the member id string, with no parameters beyond
 * whatever the base class supplies.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetPeopleResponse;

public class GetPeopleRequest extends AbstractZhihuRequest<GetPeopleResponse>
{
	private final String mMemberId;

	public GetPeopleRequest(String pMemberId)
	{
		mMemberId = pMemberId;
	}

	@Override
	public String getApiUrl()
	{
		return "people/" + mMemberId;
	}

	@Override
	public Class<GetPeopleResponse> getResponseClass()
	{
		return GetPeopleResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
