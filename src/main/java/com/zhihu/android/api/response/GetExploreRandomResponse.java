package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answer;

/**
 * The answer to GetExploreRandomRequest.
 */
public class GetExploreRandomResponse extends AbstractZhihuResponse<Answer> {
    private static final long serialVersionUID = 4082966660870277521L;

    @Override
    protected Class<Answer> getContentClass() {
        return Answer.class;
    }
}
