/*
 * Paged request for the topics of one question. The long id is appended in decimal, so question 40
 * gives "questions/40/topics".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetTopicsByQuestionResponse;

public class GetTopicsByQuestionRequest extends AbstractPagingRequest<GetTopicsByQuestionResponse>
{
	private final long mQuesionId;

	public GetTopicsByQuestionRequest(long pQuestionId)
	{
		mQuesionId = pQuestionId;
	}

	@Override
	public String getApiUrl()
	{
		return "questions/" + mQuesionId + "/topics";
	}

	@Override
	public Class<GetTopicsByQuestionResponse> getResponseClass()
	{
		return GetTopicsByQuestionResponse.class;
	}
}
