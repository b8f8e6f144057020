/*
 * Requests the paged "messages" endpoint for one sender. The paging parent builds the base
 * parameters, and this class adds the sender id to them.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetMessagesResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class GetMessagesRequest extends AbstractPagingRequest<GetMessagesResponse>
{
	private final String mSenderId;

	public GetMessagesRequest(String pSenderId)
	{
		mSenderId = pSenderId;
	}

	@Override
	public String getApiUrl()
	{
		return "messages";
	}

	@Override
	public Class<GetMessagesResponse> getResponseClass()
	{
		return GetMessagesResponse.class;
	}

	@Override
	public ZhihuHashMap getParams()
	{
		// Starting from the parent's map keeps its parameters, and "sender_id" is then added next
		// to them.
		ZhihuHashMap hashMap = super.getParams();
		hashMap.put("sender_id", mSenderId);
		return hashMap;
	}
}
