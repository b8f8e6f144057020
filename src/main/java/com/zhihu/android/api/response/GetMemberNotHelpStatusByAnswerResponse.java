package com.zhihu.android.api.response;

import com.zhihu.android.api.model.HelpStatus;

/**
 * The answer to GetMemberNotHelpStatusByAnswerRequest.
 */
public class GetMemberNotHelpStatusByAnswerResponse extends AbstractZhihuResponse<HelpStatus> {
    private static final long serialVersionUID = -2632190788529900212L;

    @Override
    protected Class<HelpStatus> getContentClass() {
        return HelpStatus.class;
    }
}
