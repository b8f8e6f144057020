/*
 * GET for share information about an answer, question or collection. The content type picks the
 * path prefix and the numeric id fills the middle.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetShareInfoResponse;
import com.zhihu.android.api.util.ContentType;

public class GetShareInfoRequest extends AbstractZhihuRequest<GetShareInfoResponse>
{
	private final ContentType mContentType;
	private final long mId;

	public GetShareInfoRequest(ContentType pContentType, long pId)
	{
		mContentType = pContentType;
		mId = pId;
	}

	@Override
	public String getApiUrl()
	{
		String url = "";
		// Type ANSWER with id 8 gives "answers/8/share". Any other type keeps the initial empty
		// string, and a null type throws NullPointerException at the switch.
		switch (mContentType)
		{
		case ANSWER:
			url = "answers/" + mId + "/share";
			break;
		case QUESTION:
			url = "questions/" + mId + "/share";
			break;
		case COLLECTION:
			url = "collections/" + mId + "/share";
			break;
		default:
			break;
		}
		return url;
	}

	@Override
	public Class<GetShareInfoResponse> getResponseClass()
	{
		return GetShareInfoResponse.class;
	}
	
	@Override
	public String getHttpMethod()
	{
		return "GET";
	}
}
