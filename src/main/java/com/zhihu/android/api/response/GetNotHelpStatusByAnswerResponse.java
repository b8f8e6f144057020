package com.zhihu.android.api.response;

import com.zhihu.android.api.model.HelpStatus;

/**
 * The answer to GetNotHelpStatusByAnswerRequest.
 */
public class GetNotHelpStatusByAnswerResponse extends AbstractZhihuResponse<HelpStatus> {
    private static final long serialVersionUID = -1706520364534093523L;

    @Override
    protected Class<HelpStatus> getContentClass() {
        return HelpStatus.class;
    }
}
