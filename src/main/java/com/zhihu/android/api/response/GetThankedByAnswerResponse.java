package com.zhihu.android.api.response;

import com.zhihu.android.api.model.ThankedStatus;

/**
 * The answer to GetThankedByAnswerRequest.
 */
public class GetThankedByAnswerResponse extends AbstractZhihuResponse<ThankedStatus> {
    private static final long serialVersionUID = -3866120177168145871L;

    @Override
    protected Class<ThankedStatus> getContentClass() {
        return ThankedStatus.class;
    }
}
