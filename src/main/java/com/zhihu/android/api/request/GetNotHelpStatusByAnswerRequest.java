/*
 * Describes a GET for one answer's "is_nothelped" state. The numeric answer id is spliced into the
 * path, so id 42 gives "answers/42/is_nothelped".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetNotHelpStatusByAnswerResponse;

public class GetNotHelpStatusByAnswerRequest extends AbstractZhihuRequest<GetNotHelpStatusByAnswerResponse>
{
	private final long mAnswerId;

	public GetNotHelpStatusByAnswerRequest(long pAnswerId)
	{
		mAnswerId = pAnswerId;
	}

	@Override
	public String getApiUrl()
	{
		return "answers/" + mAnswerId + "/is_nothelped";
	}

	@Override
	public Class<GetNotHelpStatusByAnswerResponse> getResponseClass()
	{
		return GetNotHelpStatusByAnswerResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
