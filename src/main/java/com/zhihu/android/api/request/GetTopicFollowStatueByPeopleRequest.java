/*
 * GET asking whether a topic is followed, at "topics/{id}/is_following". It has the same shape as
 * the people and question checks, but the topic id is a string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetTopicFollowStatueByPeopleResponse;

public class GetTopicFollowStatueByPeopleRequest extends
		AbstractZhihuRequest<GetTopicFollowStatueByPeopleResponse>
{

	private final String mTopicId;

	public GetTopicFollowStatueByPeopleRequest(String pTopicId)
	{
		mTopicId = pTopicId;
	}

	@Override
	public String getApiUrl()
	{
		return "topics/" + mTopicId + "/is_following";
	}

	@Override
	public Class<GetTopicFollowStatueByPeopleResponse> getResponseClass()
	{
		return GetTopicFollowStatueByPeopleResponse.class;
	}
	
	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
