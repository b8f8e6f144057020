/*
 * GET for a single question at "questions/{id}". mQuestion holds the numeric question id, and its
 * decimal form is appended directly, so 7 gives "questions/7".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetQuestionResponse;

public class GetQuestionRequest extends AbstractZhihuRequest<GetQuestionResponse>
{
	private final long mQuestion;

	public GetQuestionRequest(long pQuestion)
	{
		mQuestion = pQuestion;
	}

	@Override
	public String getApiUrl()
	{
		return "questions/" + mQuestion;
	}

	@Override
	public Class<GetQuestionResponse> getResponseClass()
	{
		return GetQuestionResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
