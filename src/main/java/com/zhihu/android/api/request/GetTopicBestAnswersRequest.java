/*
 * Paged request for a topic's best answers at "topics/{id}/best_answers"; parameters and HTTP
 * method come from the paging parent.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetTopicBestAnswersResponse;

public class GetTopicBestAnswersRequest extends AbstractPagingRequest<GetTopicBestAnswersResponse>
{
	private final String mTopicId;

	public GetTopicBestAnswersRequest(String pTopicId)
	{
		mTopicId = pTopicId;
	}

	@Override
	public String getApiUrl()
	{
		return "topics/" + mTopicId + "/best_answers";
	}

	@Override
	public Class<GetTopicBestAnswersResponse> getResponseClass()
	{
		return GetTopicBestAnswersResponse.class;
	}
}
