/*
 * GET for a single topic at "topics/" plus the topic id string, so topic "t1" gives "topics/t1".
 * No extra parameters are added here.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetTopicResponse;

public class GetTopicRequest extends AbstractZhihuRequest<GetTopicResponse>
{
	private final String mTopicId;

	public GetTopicRequest(String pTopicId)
	{
		mTopicId = pTopicId;
	}

	@Override
	public String getApiUrl()
	{
		return "topics/" + mTopicId;
	}

	@Override
	public String getHttpMethod()
	{
		return "GET";
	}

	@Override
	public Class<GetTopicResponse> getResponseClass()
	{
		return GetTopicResponse.class;
	}

}
