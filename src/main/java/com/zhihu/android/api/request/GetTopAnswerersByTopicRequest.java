/*
 * Paged request for a topic's best answerers, at "topics/{id}/best_answerers". The topic id is a
 * string used unchanged in the path.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetTopAnswerersByTopicResponse;

public class GetTopAnswerersByTopicRequest extends AbstractPagingRequest<GetTopAnswerersByTopicResponse>
{
	private final String mTopicId;

	public GetTopAnswerersByTopicRequest(String pTopicId)
	{
		mTopicId = pTopicId;
	}

	@Override
	public String getApiUrl()
	{
		return "topics/" + mTopicId + "/best_answerers";
	}

	@Override
	public Class<GetTopAnswerersByTopicResponse> getResponseClass()
	{
		return GetTopAnswerersByTopicResponse.class;
	}
}
