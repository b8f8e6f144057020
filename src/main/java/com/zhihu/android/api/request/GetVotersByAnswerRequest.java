/*
 * Paged request listing the voters of one answer at "answers/{id}/voters"; the numeric id is
 * appended in decimal form.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetVotersByAnswerResponse;

public class GetVotersByAnswerRequest extends AbstractPagingRequest<GetVotersByAnswerResponse>
{
	private final long mAnswerId;

	public GetVotersByAnswerRequest(long pAnswerId)
	{
		mAnswerId = pAnswerId;
	}

	@Override
	public String getApiUrl()
	{
		return "answers/" + mAnswerId + "/voters";
	}

	@Override
	public Class<GetVotersByAnswerResponse> getResponseClass()
	{
		return GetVotersByAnswerResponse.class;
	}
}
