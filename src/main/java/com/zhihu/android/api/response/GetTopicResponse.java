package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Topic;

/**
 * The answer to GetTopicRequest.
 */
public class GetTopicResponse extends AbstractZhihuResponse<Topic> {
    private static final long serialVersionUID = 1403944612690936052L;

    @Override
    protected Class<Topic> getContentClass() {
        return Topic.class;
    }
}
