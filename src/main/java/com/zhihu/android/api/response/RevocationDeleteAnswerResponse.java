package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answer;

/**
 * The answer to RevocationDeleteAnswerRequest.
 */
public class RevocationDeleteAnswerResponse extends AbstractZhihuResponse<Answer> {
    private static final long serialVersionUID = -828322595585611271L;

    @Override
    protected Class<Answer> getContentClass() {
        return Answer.class;
    }
}
