/*
 * Response for creating a question, with the body read as a Question by the base class.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Question;

public class CreateQuestionResponse extends AbstractZhihuResponse<Question> {
    private static final long serialVersionUID = 1511564518012264737L;

    @Override
    protected Class<Question> getContentClass() {
        return Question.class;
    }
}
