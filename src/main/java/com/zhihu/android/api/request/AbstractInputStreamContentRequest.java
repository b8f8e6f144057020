/*
 * Base for requests that upload the bytes of a stream as a single multipart part over POST. The
 * constructor keeps the content type and the stream. getParts reads the stream into memory and
 * wraps it as a part named "picture" with the file name "avatar.img". Subclasses supply the URL
 * and the response class.
 */
package com.zhihu.android.api.request;

import com.google.api.client.http.ByteArrayContent;
import com.zhihu.android.api.http.MultipartFormDataContent;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.android.base.util.StreamUtils;
import com.zhihu.android.base.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInputStreamContentRequest<TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>>
        extends AbstractZhihuRequest<TResponse> {

    private final String mType;
    private final InputStream mInputStream;

    public AbstractInputStreamContentRequest(String pType, InputStream pInputStream) {
        mType = pType;
        mInputStream = pInputStream;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<MultipartFormDataContent.Part> getParts() {
        List<MultipartFormDataContent.Part> parts = new ArrayList<>();
        try {
            // If reading fails, the error is logged and an empty part list is returned, so the
            // request is sent with no file part.
            byte[] bytes = StreamUtils.streamToBytes(mInputStream);
            parts.add(new MultipartFormDataContent.Part("picture", "avatar.img", new ByteArrayContent(mType, bytes)));
        } catch (IOException e) {
            Debug.e(e);
        }

        return parts;
    }
}
