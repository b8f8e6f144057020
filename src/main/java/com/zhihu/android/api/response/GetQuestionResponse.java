package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Question;

/**
 * The answer to GetQuestionRequest.
 */
public class GetQuestionResponse extends AbstractZhihuResponse<Question> {
    private static final long serialVersionUID = -746154629080871128L;

    @Override
    protected Class<Question> getContentClass() {
        return Question.class;
    }
}
