package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answers;

/**
 * The answer to GetNotificationAnswersRequest.
 */
public class GetNotificationAnswersResponse extends AbstractZhihuResponse<Answers> {
    private static final long serialVersionUID = -1894649349006876698L;

    @Override
    protected Class<Answers> getContentClass() {
        return Answers.class;
    }
}
