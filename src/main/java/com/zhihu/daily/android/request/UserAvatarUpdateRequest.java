/*
 * Describes a POST to an absolute avatar URL, parsed as a UserResponse. Its payload is held as an
 * InputStream instead of parameters.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.daily.android.response.UserResponse;

import java.io.InputStream;

public class UserAvatarUpdateRequest extends AbstractZhihuRequest<UserResponse> {
    private InputStream mInputStream;

    public UserAvatarUpdateRequest(InputStream pInputStream) {
        mInputStream = pInputStream;
    }

    @Override
    public String getApiUrl() {
        return "http://daily.news.example/api/2/avatar";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<UserResponse> getResponseClass() {
        return UserResponse.class;
    }

    /**
     * Returns the stream exactly as it was passed in. This class never reads, resets or closes it.
     */
    public InputStream getInputStream() {
        return mInputStream;
    }
}
