/*
 * Describes a GET of the start image for a given screen size, parsed as a GetSplashResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.GetSplashResponse;

public class GetSplashRequest extends AbstractZhihuRequest<GetSplashResponse> {

    public final int mWidth;
    public final int mHeight;

    public GetSplashRequest(int pWidth, int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public String getApiUrl() {
        // The size is written as width*height, so 1080 by 1920 ends the URL with 1080*1920. This
        // URL is absolute, not a relative path.
        return "http://daily.news.example/api/2/start-image/" + mWidth + "*" + mHeight;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }


    @Override
    public Class<GetSplashResponse> getResponseClass() {
        return GetSplashResponse.class;
    }
}
