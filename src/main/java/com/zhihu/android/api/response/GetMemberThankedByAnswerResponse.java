package com.zhihu.android.api.response;

import com.zhihu.android.api.model.ThankedStatus;

/**
 * The answer to GetMemberThankedByAnswerRequest.
 */
public class GetMemberThankedByAnswerResponse extends AbstractZhihuResponse<ThankedStatus> {
    private static final long serialVersionUID = 3609468238582898300L;

    @Override
    protected Class<ThankedStatus> getContentClass() {
        return ThankedStatus.class;
    }
}
