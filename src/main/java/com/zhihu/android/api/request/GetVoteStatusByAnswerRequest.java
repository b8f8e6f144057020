/*
 * GET asking whether an answer has been voted on, at "answers/{id}/is_voted". For example, answer
 * 9 gives "answers/9/is_voted".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetVoteStatusByAnswerResponse;

public class GetVoteStatusByAnswerRequest extends AbstractZhihuRequest<GetVoteStatusByAnswerResponse>
{
	private final long mAnswerId;

	public GetVoteStatusByAnswerRequest(long pAnswerId)
	{
		mAnswerId = pAnswerId;
	}

	@Override
	public String getApiUrl()
	{
		return "answers/" + mAnswerId + "/is_voted";
	}

	@Override
	public Class<GetVoteStatusByAnswerResponse> getResponseClass()
	{
		return GetVoteStatusByAnswerResponse.class;
	}
	
	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
