package com.zhihu.android.api.response;

import com.zhihu.android.api.model.HelpStatus;

/**
 * The answer to NotHelpAnswerRequest.
 */
public class NotHelpAnswerResponse extends AbstractZhihuResponse<HelpStatus> {
    private static final long serialVersionUID = 1697192973546060510L;

    @Override
    protected Class<HelpStatus> getContentClass() {
        return HelpStatus.class;
    }
}
