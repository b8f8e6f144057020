/*
 * Response for fetching one answer, parsed by the base class into an Answer.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answer;

/**
 * 获取答案响应
 */
public class GetAnswerResponse extends AbstractZhihuResponse<Answer> {
    private static final long serialVersionUID = -5545080459518545087L;

    @Override
    protected Class<Answer> getContentClass() {
        return Answer.class;
    }
}
