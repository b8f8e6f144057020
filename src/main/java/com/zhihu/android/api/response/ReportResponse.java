package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * The answer to ReportRequest.
 */
public class ReportResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = -2877700815471082281L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
