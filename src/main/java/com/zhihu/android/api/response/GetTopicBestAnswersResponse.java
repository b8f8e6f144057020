package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answers;

/**
 * The answer to GetTopicBestAnswersRequest.
 */
public class GetTopicBestAnswersResponse extends AbstractZhihuResponse<Answers> {
    private static final long serialVersionUID = 2501800364733846846L;

    @Override
    protected Class<Answers> getContentClass() {
        return Answers.class;
    }
}
