package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * The answer to ReadNotificationRequest.
 */
public class ReadNotificationResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = 3546023439846794732L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
