package com.zhihu.android.api.response;

import com.zhihu.android.api.model.TopicFeeds;

/**
 * The answer to GetTopicActivitiesRequest.
 */
public class GetTopicActivitiesResponse extends AbstractZhihuResponse<TopicFeeds> {
    private static final long serialVersionUID = -835673695426131810L;

    @Override
    protected Class<TopicFeeds> getContentClass() {
        return TopicFeeds.class;
    }
}
