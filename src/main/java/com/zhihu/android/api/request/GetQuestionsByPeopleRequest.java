/*
 * Paged request listing the questions asked by one member, built as "people/{memberId}/questions",
 * with parameters left to the paging parent class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetQuestionsByPeopleResponse;

public class GetQuestionsByPeopleRequest extends AbstractPagingRequest<GetQuestionsByPeopleResponse>
{
	private final String mMemberId;

	public GetQuestionsByPeopleRequest(String pMemberId)
	{
		mMemberId = pMemberId;
	}

	@Override
	public String getApiUrl()
	{
		return "people/" + mMemberId + "/questions";
	}

	@Override
	public Class<GetQuestionsByPeopleResponse> getResponseClass()
	{
		return GetQuestionsByPeopleResponse.class;
	}
}
