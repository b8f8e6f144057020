package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Question;

/**
 * The answer to ModifyQuestionRequest.
 */
public class ModifyQuestionResponse extends AbstractZhihuResponse<Question> {
    private static final long serialVersionUID = 2356185874357386920L;

    @Override
    protected Class<Question> getContentClass() {
        return Question.class;
    }
}
