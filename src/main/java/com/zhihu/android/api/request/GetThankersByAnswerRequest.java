/*
 * Paged request listing who thanked one answer, at "answers/{id}/thankers". For example, answer 3
 * gives "answers/3/thankers".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetThankersByAnswerResponse;

public class GetThankersByAnswerRequest extends AbstractPagingRequest<GetThankersByAnswerResponse>
{
	private final long mAnswerId;

	public GetThankersByAnswerRequest(long pAnswerId)
	{
		mAnswerId = pAnswerId;
	}

	@Override
	public String getApiUrl()
	{
		return "answers/" + mAnswerId + "/thankers";
	}

	@Override
	public Class<GetThankersByAnswerResponse> getResponseClass()
	{
		return GetThankersByAnswerResponse.class;
	}
}
