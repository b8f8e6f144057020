/*
 * Response for a question's answered status; the base class parses the body into an AnsweredStatus
 * object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.AnsweredStatus;

/**
 * 获取问题回答状态响应
 */
public class GetAnsweredStatusByQuestionResponse extends AbstractZhihuResponse<AnsweredStatus> {
    private static final long serialVersionUID = 1545588852615271444L;

    @Override
    protected Class<AnsweredStatus> getContentClass() {
        return AnsweredStatus.class;
    }
}
