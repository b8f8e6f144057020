package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

/**
 * The body of an error answer.
 */
public class ApiError extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 2718385409585331937L;

    @Key("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
