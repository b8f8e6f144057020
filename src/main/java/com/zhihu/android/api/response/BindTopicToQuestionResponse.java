/*
 * Response for binding a topic to a question; its body is parsed as a Topic.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Topic;

public class BindTopicToQuestionResponse extends AbstractZhihuResponse<Topic> {
    private static final long serialVersionUID = -7613270352351081672L;

    @Override
    protected Class<Topic> getContentClass() {
        return Topic.class;
    }
}
