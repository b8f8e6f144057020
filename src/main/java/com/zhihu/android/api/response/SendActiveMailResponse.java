package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * The answer to SendActiveMailRequest.
 */
public class SendActiveMailResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = 3591382675943940015L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
