/*
 * GET for the relationship data of one answer at "answers/{id}/relationship", paired with
 * GetRelationshipByAnswerResponse. For example, answer 55 gives "answers/55/relationship".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetRelationshipByAnswerResponse;

public class GetRelationshipByAnswerRequest extends AbstractZhihuRequest<GetRelationshipByAnswerResponse>
{
	private final long mAnswerId;

	public GetRelationshipByAnswerRequest(long pAnswerId)
	{
		mAnswerId = pAnswerId;
	}

	@Override
	public String getApiUrl()
	{
		return "answers/" + mAnswerId + "/relationship";
	}

	@Override
	public Class<GetRelationshipByAnswerResponse> getResponseClass()
	{
		return GetRelationshipByAnswerResponse.class;
	}
	
	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
