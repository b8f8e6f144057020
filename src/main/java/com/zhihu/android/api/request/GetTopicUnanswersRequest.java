/*
 * Paged request for a topic's unanswered questions at "topics/{id}/unanswered_questions", with the
 * string topic id concatenated unchanged.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetTopicUnanswersResponse;

public class GetTopicUnanswersRequest extends AbstractPagingRequest<GetTopicUnanswersResponse>
{
	private final String mTopicId;

	public GetTopicUnanswersRequest(String pTopicId)
	{
		mTopicId = pTopicId;
	}

	@Override
	public String getApiUrl()
	{
		return "topics/" + mTopicId + "/unanswered_questions";
	}

	@Override
	public Class<GetTopicUnanswersResponse> getResponseClass()
	{
		return GetTopicUnanswersResponse.class;
	}
}
