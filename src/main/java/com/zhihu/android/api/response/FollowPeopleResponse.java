/*
 * Response for following a user, with the JSON body parsed by the base class into a FollowStatus.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * 用户关注响应
 */
public class FollowPeopleResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = 8097682453180711100L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
