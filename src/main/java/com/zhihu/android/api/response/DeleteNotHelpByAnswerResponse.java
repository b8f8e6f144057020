/*
 * Response whose JSON body the base class parses into a HelpStatus, the type returned by
 * getContentClass.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.HelpStatus;

/**
 * 删除不是问题帮助答案响应
 */
public class DeleteNotHelpByAnswerResponse extends AbstractZhihuResponse<HelpStatus> {
    private static final long serialVersionUID = -6526547256325836577L;

    @Override
    protected Class<HelpStatus> getContentClass() {
        return HelpStatus.class;
    }
}
