/*
 * Response for adding a question, parsed by the base class as a single Question.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Question;

public class AddQuestionResponse extends AbstractZhihuResponse<Question> {
    private static final long serialVersionUID = 1231080949262146417L;

    @Override
    protected Class<Question> getContentClass() {
        return Question.class;
    }
}
