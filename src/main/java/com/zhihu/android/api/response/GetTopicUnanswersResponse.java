package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Questions;

/**
 * The answer to GetTopicUnanswersRequest.
 */
public class GetTopicUnanswersResponse extends AbstractZhihuResponse<Questions> {
    private static final long serialVersionUID = 1925567194482095044L;

    @Override
    protected Class<Questions> getContentClass() {
        return Questions.class;
    }
}
