/*
 * Base for API responses: it holds the parsed JSON body of one call, along with the API URL and
 * HTTP method that callers record on it. Each subclass names its body type through
 * getContentClass. The body is filled either from an HttpResponse or from JSON read through a file
 * descriptor, and getContent returns null until one of these has run.
 */
package com.zhihu.android.api.response;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.JsonFactory;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.ZhihuObject;

import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.IOException;

public abstract class AbstractZhihuResponse<TContent extends AbstractZhihuGenericJson> extends ZhihuObject {
    private static final long serialVersionUID = 8253547678974597289L;

    private TContent mContent;
    /**
     * Filled only through setApiUrl and setHttpMethod; neither parse method touches these two
     * fields.
     */
    private String mApiUrl;
    private String mHttpMethod;

    public void onParseContent(final HttpResponse pHttpResponse) throws IOException, IllegalArgumentException {
        // The field is assigned only after parseAs returns, so a parse that throws IOException or
        // IllegalArgumentException leaves the earlier content in place.
        mContent = pHttpResponse.parseAs(getContentClass());
    }

    /**
     * Parses the content from JSON stored behind the given file descriptor.
     */
    public void onParseContent(final JsonFactory jsonFactory, final FileDescriptor fdHttpContent) throws IOException, IllegalArgumentException {
        mContent = jsonFactory.fromReader(new FileReader(fdHttpContent), getContentClass());
    }

    public TContent getContent() {
        return mContent;
    }

    protected abstract Class<TContent> getContentClass();

    public void setApiUrl(final String pUrl) {
        mApiUrl = pUrl;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public void setHttpMethod(final String pHttpMethod) {
        mHttpMethod = pHttpMethod;
    }

    public String getHttpMethod() {
        return mHttpMethod;
    }
}
