package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Questions;

/**
 * The answer to GetFollowQuestionsRequest.
 */
public class GetFollowQuestionsResponse extends AbstractZhihuResponse<Questions> {
    private static final long serialVersionUID = -1450943057300928231L;

    @Override
    protected Class<Questions> getContentClass() {
        return Questions.class;
    }
}
