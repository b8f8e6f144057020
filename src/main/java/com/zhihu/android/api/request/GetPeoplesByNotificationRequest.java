/*
 * Paged request listing the people behind one notification, using the path
 * "notifications/{id}/people". The string id is concatenated as given, without encoding or checks.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetPeoplesByNotificationResponse;

public class GetPeoplesByNotificationRequest extends AbstractPagingRequest<GetPeoplesByNotificationResponse>
{
	private final String mNotificationId;

	public GetPeoplesByNotificationRequest(String pNotificationId)
	{
		mNotificationId = pNotificationId;
	}

	@Override
	public String getApiUrl()
	{
		return "notifications/" + mNotificationId + "/people";
	}

	@Override
	public Class<GetPeoplesByNotificationResponse> getResponseClass()
	{
		return GetPeoplesByNotificationResponse.class;
	}
}
