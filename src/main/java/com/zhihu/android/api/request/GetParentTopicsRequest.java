/*
 * Paged request for a topic's parent topics. Topic id "t9" gives "topics/t9/father_topics", and
 * parameters come from the paging parent.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetParentTopicsResponse;

public class GetParentTopicsRequest extends AbstractPagingRequest<GetParentTopicsResponse>
{
	private final String mTopicId;

	public GetParentTopicsRequest(String pTopicId)
	{
		mTopicId = pTopicId;
	}

	@Override
	public String getApiUrl()
	{
		return "topics/" + mTopicId + "/father_topics";
	}

	@Override
	public Class<GetParentTopicsResponse> getResponseClass()
	{
		return GetParentTopicsResponse.class;
	}
}
