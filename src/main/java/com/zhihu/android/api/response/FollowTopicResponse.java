/*
 * Response for following a topic, whose body the base class reads as a FollowStatus object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * 话题关注响应
 */
public class FollowTopicResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = -8405496487515013775L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
