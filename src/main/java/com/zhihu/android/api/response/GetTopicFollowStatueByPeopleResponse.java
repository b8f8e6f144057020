package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * The answer to GetTopicFollowStatueByPeopleRequest.
 */
public class GetTopicFollowStatueByPeopleResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = 2500133245711816779L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
