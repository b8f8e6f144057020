/*
 * Paged request for the answers attached to one notification. The id string goes straight into the
 * path, so "n1" yields "notifications/n1/answers", and parameters and HTTP method are left to the
 * paging parent.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetNotificationAnswersResponse;

public class GetNotificationAnswersRequest extends AbstractPagingRequest<GetNotificationAnswersResponse>
{
	private final String mNotificationId;

	public GetNotificationAnswersRequest(String pNoticationId)
	{
		mNotificationId = pNoticationId;
	}

	@Override
	public String getApiUrl()
	{
		return "notifications/" + mNotificationId + "/answers";
	}

	@Override
	public Class<GetNotificationAnswersResponse> getResponseClass()
	{
		return GetNotificationAnswersResponse.class;
	}
}
