/*
 * GET asking whether an answer has been thanked, at "answers/{id}/is_thanked". For example, answer
 * 12 gives "answers/12/is_thanked".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetThankedByAnswerResponse;

public class GetThankedByAnswerRequest extends AbstractZhihuRequest<GetThankedByAnswerResponse>
{
	private final long mAnswerId;

	public GetThankedByAnswerRequest(long pAnswerId)
	{
		mAnswerId = pAnswerId;
	}

	@Override
	public String getApiUrl()
	{
		return "answers/" + mAnswerId + "/is_thanked";
	}

	@Override
	public Class<GetThankedByAnswerResponse> getResponseClass()
	{
		return GetThankedByAnswerResponse.class;
	}
	
	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
	
}
