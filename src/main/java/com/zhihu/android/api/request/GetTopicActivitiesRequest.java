/*
 * Paged request for a topic's activity list at "topics/{id}/activities_new", with the string topic
 * id concatenated as given.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetTopicActivitiesResponse;

public class GetTopicActivitiesRequest extends AbstractPagingRequest<GetTopicActivitiesResponse>
{
	private final String mTopicId;

	public GetTopicActivitiesRequest(String pTopicId)
	{
		mTopicId = pTopicId;
	}

	@Override
	public String getApiUrl()
	{
		return "topics/" + mTopicId + "/activities_new";
	}

	@Override
	public Class<GetTopicActivitiesResponse> getResponseClass()
	{
		return GetTopicActivitiesResponse.class;
	}
}
