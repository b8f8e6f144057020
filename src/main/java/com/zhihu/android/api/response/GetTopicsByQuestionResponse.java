package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Topics;

/**
 * The answer to GetTopicsByQuestionRequest.
 */
public class GetTopicsByQuestionResponse extends AbstractZhihuResponse<Topics> {
    private static final long serialVersionUID = -1634151456631171631L;

    @Override
    protected Class<Topics> getContentClass() {
        return Topics.class;
    }
}
