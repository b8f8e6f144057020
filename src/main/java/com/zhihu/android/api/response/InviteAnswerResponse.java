package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * The answer to InviteAnswerRequest.
 */
public class InviteAnswerResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = 1625760989559487586L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
