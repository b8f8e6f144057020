/*
 * Paged request whose path is "notifications/" followed by the notification type's toString, so
 * the enum value decides which list is fetched.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetNotificationsResponse;
import com.zhihu.android.api.util.NotificationType;

public class GetNotificationsRequest extends AbstractPagingRequest<GetNotificationsResponse>
{
	private final NotificationType mNotificationType;

	public GetNotificationsRequest(NotificationType pNotificationType)
	{
		// A null type is accepted here, but getApiUrl then throws NullPointerException when it
		// calls toString.
		mNotificationType = pNotificationType;
	}

	@Override
	public String getApiUrl()
	{
		return "notifications/" + mNotificationType.toString();
	}

	@Override
	public Class<GetNotificationsResponse> getResponseClass()
	{
		return GetNotificationsResponse.class;
	}
}
