/*
 * Response for adding an answer; getContentClass tells the base parsers to read the body as one
 * Answer.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answer;

public class AddAnswerResponse extends AbstractZhihuResponse<Answer> {
    private static final long serialVersionUID = -513127512839800332L;

    @Override
    protected Class<Answer> getContentClass() {
        return Answer.class;
    }
}
