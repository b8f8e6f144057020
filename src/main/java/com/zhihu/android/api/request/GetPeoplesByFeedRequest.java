/*
 * Paged request listing the people attached to one feed item, so feed id "f3" yields
 * "feeds/f3/people".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetPeoplesByFeedResponse;

public class GetPeoplesByFeedRequest extends AbstractPagingRequest<GetPeoplesByFeedResponse>
{
	private final String mFeedId;

	public GetPeoplesByFeedRequest(String pFeedId)
	{
		mFeedId = pFeedId;
	}

	@Override
	public String getApiUrl()
	{
		return "feeds/" + mFeedId + "/people";
	}

	@Override
	public Class<GetPeoplesByFeedResponse> getResponseClass()
	{
		return GetPeoplesByFeedResponse.class;
	}
}
