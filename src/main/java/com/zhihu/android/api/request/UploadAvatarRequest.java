package com.zhihu.android.api.request;

import com.zhihu.android.api.response.UploadAvatarResponse;

import java.io.InputStream;

public class UploadAvatarRequest extends AbstractInputStreamContentRequest<UploadAvatarResponse> {
    public UploadAvatarRequest(final InputStream pInputStream) {
        // The stream is handed to the base class, which sends it as the body.
        super("image/*", pInputStream);
    }

    @Override
    public String getApiUrl() {
        return "people/self/avatar";
    }

    @Override
    public Class<UploadAvatarResponse> getResponseClass() {
        return UploadAvatarResponse.class;
    }
}
