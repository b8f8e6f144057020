package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Questions;

/**
 * The answer to GetQuestionsByPeopleRequest.
 */
public class GetQuestionsByPeopleResponse extends AbstractZhihuResponse<Questions> {
    private static final long serialVersionUID = -235426535804114882L;

    @Override
    protected Class<Questions> getContentClass() {
        return Questions.class;
    }
}
