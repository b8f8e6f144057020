/*
 * Ties the shared response base to Answer, so getContentClass reports Answer.class as the content
 * type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answer;

public class UpdateAnswerResponse extends AbstractZhihuResponse<Answer> {

    private static final long serialVersionUID = 6302406057191379997L;

    @Override
    protected Class<Answer> getContentClass() {
        return Answer.class;
    }

}
