/*
 * GET asking whether a question is followed. The long id is printed in decimal, so question 1001
 * gives "questions/1001/is_following"; unlike the topic and people variants, the id here is
 * numeric.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetQuestionFollowStatusByPeopleResponse;

public class GetQuestionFollowStatusByPeopleRequest extends
		AbstractZhihuRequest<GetQuestionFollowStatusByPeopleResponse>
{
	private final long mQuestionId;

	public GetQuestionFollowStatusByPeopleRequest(long pQuestionId)
	{
		mQuestionId = pQuestionId;
	}

	@Override
	public String getApiUrl()
	{
		return "questions/" + mQuestionId + "/is_following";
	}

	@Override
	public Class<GetQuestionFollowStatusByPeopleResponse> getResponseClass()
	{
		return GetQuestionFollowStatusByPeopleResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
