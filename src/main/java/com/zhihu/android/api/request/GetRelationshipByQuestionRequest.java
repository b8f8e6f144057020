/*
 * GET for the relationship data of one question at "questions/{id}/relationship". It has the same
 * shape as the answer variant but uses a question id and pairs with its own response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetRelationshipByQuestionResponse;

public class GetRelationshipByQuestionRequest extends AbstractZhihuRequest<GetRelationshipByQuestionResponse>
{
	private final long mQuestionId;

	public GetRelationshipByQuestionRequest(long pQuestionId)
	{
		mQuestionId = pQuestionId;
	}

	@Override
	public String getApiUrl()
	{
		return "questions/" + mQuestionId + "/relationship";
	}

	@Override
	public Class<GetRelationshipByQuestionResponse> getResponseClass()
	{
		return GetRelationshipByQuestionResponse.class;
	}
	
	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
