/*
 * Paged request for one member's activity feed at "people/{memberId}/activities", with parameters
 * left to the paging parent.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetUserFeedsResponse;

public class GetUserFeedsRequest extends AbstractPagingRequest<GetUserFeedsResponse>
{
	private final String mMemberId;

	public GetUserFeedsRequest(String pMemberId)
	{
		mMemberId = pMemberId;
	}

	@Override
	public String getApiUrl()
	{
		return "people/" + mMemberId + "/activities";
	}

	@Override
	public Class<GetUserFeedsResponse> getResponseClass()
	{
		return GetUserFeedsResponse.class;
	}
}
