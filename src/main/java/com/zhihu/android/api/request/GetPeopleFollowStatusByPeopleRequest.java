/*
 * GET asking whether a given member is followed, via "people/{id}/is_following". The member id is
 * a string spliced in unchanged, so a null id becomes the text "null" in the path.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetPeopleFollowStatusByPeopleResponse;

public class GetPeopleFollowStatusByPeopleRequest extends AbstractZhihuRequest<GetPeopleFollowStatusByPeopleResponse>
{
	private final String mMemberId;

	public GetPeopleFollowStatusByPeopleRequest(String pMemberId)
	{
		mMemberId = pMemberId;
	}

	@Override
	public String getApiUrl()
	{
		return "people/" + mMemberId + "/is_following";
	}

	@Override
	public Class<GetPeopleFollowStatusByPeopleResponse> getResponseClass()
	{
		return GetPeopleFollowStatusByPeopleResponse.class;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
